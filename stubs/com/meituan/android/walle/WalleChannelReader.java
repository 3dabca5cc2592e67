// Stand-in for the channel reader: reads the channel JSON that the installed APK carries in its
// signing block (pair id 0x71777777).
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int EOCD_SIG = 0x06054b50;
    private static final int CHANNEL_ID = 0x71777777;

    /**
     * The "channel" value, or null when the APK, its signing block or the pair is missing, or on
     * any read error.
     */
    public static String getChannel(Context context) {
        try (RandomAccessFile f = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            // 找 ZIP 尾部的 End of Central Directory（后面可跟最长 65535 字节的注释）
            int n = (int) Math.min(f.length(), 22 + 0xFFFF);
            ByteBuffer tail = read(f, f.length() - n, n);
            for (int i = n - 22; i >= 0; i--) {
                if (tail.getInt(i) == EOCD_SIG && (tail.getShort(i + 20) & 0xFFFF) == n - 22 - i) {
                    return channel(f, tail.getInt(i + 16) & 0xFFFFFFFFL);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Block: size(8) pairs size(8) "APK Sig Block 42"(16), ending where the central directory
     * starts; each pair is length(8) id(4) value(length - 4).
     */
    private static String channel(RandomAccessFile f, long cdOffset) throws Exception {
        ByteBuffer foot = read(f, cdOffset - 24, 24);
        if (!"APK Sig Block 42".equals(new String(foot.array(), 8, 16, StandardCharsets.US_ASCII))) return null;
        long size = foot.getLong(0);
        ByteBuffer pairs = read(f, cdOffset - size, (int) (size - 24));
        while (pairs.remaining() >= 12) {
            int len = (int) pairs.getLong() - 4;
            int id = pairs.getInt();
            if (id == CHANNEL_ID) {
                String json = new String(pairs.array(), pairs.position(), len, StandardCharsets.UTF_8);
                return new JSONObject(json).optString("channel", null);
            }
            pairs.position(pairs.position() + len);
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile f, long pos, int len) throws Exception {
        byte[] b = new byte[len];
        f.seek(pos);
        f.readFully(b);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
    }
}
