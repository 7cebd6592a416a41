/*
 * Base for counters that keep a sample count and an average; each subclass supplies its own add,
 * clear and log format.
 */
package com.netease.cloudmusic.log.tracker.meta;

public abstract class DataInfo {
    //采样次数
    protected long num;
    //平均耗时
    protected long average;

    public abstract void add(long time);

    public abstract void add(String input) throws NullPointerException, NumberFormatException;

    public abstract void add(Object... varArgs);

    public abstract void clear();

    public abstract String toLogString();

    public void add(DataInfo info) {
        if (num + info.num != 0) {
            // Weighted merge: 2 samples at 10 plus 3 samples at 20 give (20+60)/5 = 16. Merging
            // two empty infos changes nothing and avoids a division by zero.
            average = (average * num + info.average * info.num) / (num + info.num);
            num = num + info.num;
        }
    }

    public boolean isValid() {
        return num != 0;
    }
}
