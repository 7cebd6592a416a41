package com.netease.shengbo.gift.send.before;

/**
 * SendInRowHelper calls onIntercept with the total after the click and the increment; returning
 * true drops that click. onSend gets the count still pending when the series ends.
 */
public interface OnButtonEvent<T> {

    /**
     * called on button clicked and cannot send in row
     *
     * @param data
     * @param sum
     */
    void onSend(T data, int sum);

    /**
     * called on button clicked and cannot send in row
     *
     * @param data
     * @return
     */
    int sendOnceCount(T data);

    /**
     * can user send in row
     *
     * @param data
     * @return
     */
    boolean canInRow(T data);

    /**
     * send in row count on one click
     *
     * @param data
     * @return
     */
    int sendInRowCount(T data);

    /**
     * set the count of gift for preview
     *
     * @param data
     * @param sum   for preview
     */
    void inRow(T data, int sum);

    /**
     * called on button clicked and can send in row
     *
     * @param data
     * @param sum
     * @param id
     */
    void inRowSend(T data, int sum, String id);

    /**
     * intercept send
     *
     * @param data
     * @param sum
     * @param count
     * @return
     */
    boolean onIntercept(T data, int sum, int count);
}
