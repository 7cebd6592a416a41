/*
 * An IList that also supplies its CommonListView.
 */
package com.netease.cloudmusic.common.framework;

import com.netease.cloudmusic.common.framework.lifecycle.IList;
import com.netease.cloudmusic.common.framework.ui.CommonListView;

public interface ListViewHolder extends IList {
  CommonListView getListView();
}
