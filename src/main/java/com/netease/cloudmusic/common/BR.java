/*
 * Holds the integer ids that data binding uses for layout variable names; a binding call passes
 * one of these ids to pick which variable it sets.
 */
package com.netease.cloudmusic.common;

/**
 * Ids of the data binding variables used in layout XML files.
 */
public class BR {
  /**
   * Ids run from 0 to 35 with no gaps or repeats, so each name maps to exactly one id.
   */
  public static final int _all = 0;

  public static final int adapter = 7;

  public static final int balance = 16;

  public static final int chatClickListener = 14;

  public static final int chatMeta = 17;

  public static final int clickListener = 3;

  /**
   * A blank final whose value, 6, is set in the static block below, so it is not a compile-time
   * constant and is read at run time instead of being inlined.
   */
  public static final int data;

  public static final int dialogMeta = 9;

  public static final int gift = 8;

  public static final int info = 23;

  public static final int isFollow = 31;

  public static final int item;

  public static final int last = 25;

  public static final int listener = 10;

  public static final int message = 30;

  public static final int nemail = 20;

  public static final int onClickListener = 29;

  public static final int one = 27;

  public static final int pos = 19;

  public static final int position = 34;

  public static final int profile = 26;

  public static final int qq = 24;

  public static final int roomDetail = 18;

  public static final int selected = 22;

  public static final int text = 21;

  public static final int three = 12;

  public static final int two = 11;

  public static final int uiData = 13;

  public static final int uiMeta = 1;

  public static final int user = 35;

  public static final int viewModel = 33;

  /**
   * Differs from viewModel only by letter case, yet holds a different id, 5 against 33.
   */
  public static final int viewmodel;

  public static final int visility = 2;

  public static final int vm = 32;

  public static final int wechat = 28;

  public static final int weibo = 15;

  static {
    // These three assignments must stay in the static block, since each final field declared
    // without a value must be given exactly one here.
    data = 6;
    item = 4;
    viewmodel = 5;
  }
}
