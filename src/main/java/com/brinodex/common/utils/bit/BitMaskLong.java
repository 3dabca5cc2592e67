/*
 * Holds up to 64 on/off switches in the long field flags. Callers address them either by a
 * ready-made mask (addFlag, clearFlag, hasFlag) or by a bit index from 0 to 63, which operateFlag
 * range-checks and turns into a mask. addAllFlags sets every index in turn, and toBinaryString and
 * toString render the field for debugging.
 */
package com.brinodex.common.utils.bit;

/**
 * 提供一个比int更大的标致位,类型为long
 */

public abstract class BitMaskLong {
    public static final long FLAG_BASE = 1;
    public static final long FLAG_UNKNOWN = 0;
    public long flags = 0L;

    public BitMaskLong(){
        this.clearFlags();
    }

    public BitMaskLong(long flags){
        this.clearFlags();
        this.flags = flags;
    }

    private void operateFlag( int bitIndex, boolean isAdd){
        if ( bitIndex < 0 || bitIndex > ( this.maxBitCount() - 1 )){
            throw new IllegalArgumentException("index must range 0~"
                    + ( this.maxBitCount() - 1) + " , current bitIndex is " + bitIndex);
        }
        // FLAG_BASE is a long, so the shift is 64-bit and index 40 gives 1L << 40; an int 1 would
        // take the shift count modulo 32.
        final long currentOPFlag = FLAG_BASE << bitIndex;
        if ( isAdd ){
            this.addFlag( currentOPFlag );
        } else {
            this.clearFlag( currentOPFlag );
        }
    }

    public BitMaskLong addAllFlags(){
        for ( int i = 0; i < this.maxBitCount(); i++ ){
            this.addBitIndexFlag( i );
        }
        return this ;
    }

    public void addBitIndexFlag( int bitIndex ){
        this.operateFlag( bitIndex, true );
    }

    public void addFlag( long flag){
        this.flags |= flag;
    }

    public void clearBitIndexFlag( int bitIndex ){
        this.operateFlag( bitIndex, false );
    }

    public void clearFlag( long flag){
        this.flags &= (~flag);
    }

    public void clearFlags(){
        this.flags = 0;
    }

    public long getFlags(){
        return this.flags;
    }

    public boolean hasBitIndexFlag( int bitIndex ){
        // There is no range check here, unlike operateFlag; Java masks long shift counts to 6
        // bits, so index 64 tests bit 0 and -1 tests bit 63.
        return this.hasFlag( 1L << bitIndex );
    }

    public boolean hasFlag( long j){
        // This is true if any bit of j is set, not only when all of them are.
        return (this.flags & j) != 0L;
    }

    public int maxBitCount(){
        return Long.SIZE;
    }

    public String toBinaryString(){
        String binaryStr = Long.toBinaryString(flags);
        // Long.toBinaryString drops leading zeros, so this pads the string to 64 characters; flags
        // 5 gives "101" with 61 zeros in front.
        while ( this.maxBitCount() - binaryStr.length() > 0 ){
            binaryStr = 0 + binaryStr;
        }
        return binaryStr;
    }

    @Override
    public String toString(){
        return "[2]" + toBinaryString() + "[b]" + Long.bitCount( flags );
    }

}
