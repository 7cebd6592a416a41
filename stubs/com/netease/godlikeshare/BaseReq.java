/*
 * Stand-in for the parts of the Godlike share SDK (com.netease.godlikeshare) that the tree lacks;
 * no registry serves it. Only the members that the tree calls.
 */
package com.netease.godlikeshare;

import android.os.Bundle;

public abstract class BaseReq {
    static final String TYPE_FIELD = "_godlikeapi_command_type";
    static final String TRANSACTION_FIELD = "_godlikeapi_basereq_transaction";

    public String transaction;

    public abstract int getType();

    public abstract boolean isLegal();

    public void getDataFromBundle(Bundle bundle) {
        transaction = bundle.getString(TRANSACTION_FIELD);
    }

    public void setBundle(Bundle bundle) {
        bundle.putInt(TYPE_FIELD, getType());
        bundle.putString(TRANSACTION_FIELD, transaction);
    }
}
