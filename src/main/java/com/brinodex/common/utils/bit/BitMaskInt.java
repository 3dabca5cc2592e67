package com.brinodex.common.utils.bit;

/**
 * 二进制位运算,暂时支持int类型的运算,如果需要long类型的支持,请参考{@link BitMaskLong}
 * int占32位,最大位数为32,对应index为0~31
 * long占64位.最大位数为64,对应index为0~63
 * 用int类型来标识二进制的开关,通过位运算来实现功能
 * 因为int类型在Java存储中由32位组成,如:
 *  00000000000000000000000000000001(1的二进制前面有31个零),所以类中用flags来表示所有开关的组合,其类型为(int)
 */

public abstract class BitMaskInt {

    /* To use bit OP, it must be int, long 说明了为什么要用 int因为bit操作只支持这种类型*/
    public static final int FLAG_BASE = 1;
    public static final int FLAG_UNKNOWN = 0;
    public int flags = 0;

    public BitMaskInt(){
        this.clearFlags();
    }

    public BitMaskInt(int flags){
        this.clearFlags();
        this.flags = flags;
    }

    /**
     * To use BitOperation easier, just to use index, and I only support int here
     * @param bitIndex 位下标
     * @param isAdd 是否置位
     */
    private void operateFlag( int bitIndex, boolean isAdd){
        if ( bitIndex < 0 || bitIndex > ( this.maxBitCount() - 1 )){
            throw new IllegalArgumentException("index must range 0~"
                    + ( this.maxBitCount() - 1) + " , current bitIndex is " + bitIndex);
        }
        final int currentOPFlag = FLAG_BASE << bitIndex;
        if ( isAdd ){
            this.addFlag( currentOPFlag );
        } else {
            this.clearFlag( currentOPFlag );
        }
    }

    public BitMaskInt addAllFlags(){
        for ( int i = 0; i < this.maxBitCount(); ++i ){
            this.addBitIndexFlag( i );
        }
        return this ;
    }

    public void addBitIndexFlag( int bitIndex ){
        this.operateFlag( bitIndex, true );
    }

    public void addFlag(int flag){
        this.flags |= flag;
    }

    public void clearBitIndexFlag( int bitIndex ){
        this.operateFlag( bitIndex, false );
    }

    public void clearFlag(int flag){
        this.flags &= (~flag);
    }

    public void clearFlags(){
        this.flags = 0;
    }

    public int getFlags(){
        return this.flags;
    }

    public boolean hasBitIndexFlag( int bitIndex ){
        return this.hasFlag( 1 << bitIndex );
    }

    public boolean hasFlag(int j){
        return (this.flags & j) != 0;
    }

    /**
     * Because Java int type, so it 32 bit here! If it's long, it should be 64 bit!
     * @return 最大位数
     */
    public int maxBitCount(){
        return Integer.SIZE;
    }

    /**
     * In order debug easier, toBinaryString
     * @return 补齐到最大位数的二进制字符串
     */
    public String toBinaryString(){
        String binaryStr = Integer.toBinaryString(flags);
        while ( this.maxBitCount() - binaryStr.length() > 0 ){
            binaryStr = 0 + binaryStr;
        }
        return binaryStr;
    }

    /**
     * In order debug easier, toString
     * @return current flags toString
     */
    @Override
    public String toString(){
        return "[2]" + toBinaryString() + "[b]" + Integer.bitCount( flags );
    }
}
