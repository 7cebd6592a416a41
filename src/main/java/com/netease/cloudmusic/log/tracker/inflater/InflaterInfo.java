/*
 * Holds inflate statistics for one layout. The measured view count, the nesting depth and the
 * first inflate cost are fixed at construction. A count and a summed cost of later inflates build
 * up through add.
 */
package com.netease.cloudmusic.log.tracker.inflater;

public class InflaterInfo {
    //真实的子View数
    private final int viewCount;
    //真实的View嵌套深度
    private final int viewDepth;
    //First Inflater时第一次耗时
    private final long firstCost;

    private int num;
    /**
     * Sum of the costs passed to add, with num as its count: costs 4 and 6 give num 2 and cost 10,
     * a mean of 5.
     */
    private long cost;

    //已汇报过
    private boolean reported = false;

    public InflaterInfo(int viewCount, int viewDepth, long firstCost) {
        this.viewCount = viewCount;
        this.viewDepth = viewDepth;
        this.firstCost = firstCost;
    }

    public void add(long cost) {
        this.num++;
        this.cost += cost;
    }

    /**
     * Resets the count and the sum and marks the info reported, so isReported stays true until
     * setReported(false) is called.
     */
    public void clear(){
        this.num = 0;
        this.cost = 0L;
        reported = true;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getViewDepth() {
        return viewDepth;
    }

    public long getFirstCost() {
        return firstCost;
    }

    public int getNum() {
        return num;
    }

    public long getCost() {
        return cost;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    @Override
    public String toString() {
        return "InflaterInfo{" +
                "viewCount=" + viewCount +
                ", viewDepth=" + viewDepth +
                ", firstCost=" + firstCost +
                ", num=" + num +
                ", cost=" + cost +
                '}';
    }
}
