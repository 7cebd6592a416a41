/*
 * Describes one row of a simple list: what to show and an attached object. The item keeps the
 * Builder that made it and reads every value from it on each getter call, so changing the Builder
 * after build() changes what an existing item returns. The one value owned by the item itself is
 * the enable flag. The resource-id overloads turn ids into a Drawable or String through the
 * Context given to the Builder, then pass the result to the matching object overload.
 */
package com.netease.shengbo.bottom;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

public class LookSimpleListItem {
    /**
     * Shared with the Builder, not copied, so every item built from one Builder shows the same
     * values.
     */
    private final Builder mBuilder;
    public boolean enable;

    /**
     * Every item starts enabled, whatever the Builder holds.
     */
    private LookSimpleListItem(Builder builder) {
        enable = true;
        this.mBuilder = builder;
    }

    public Drawable getIcon() {
        return this.mBuilder.mIcon;
    }

    public String getCoverUrl() {
        return this.mBuilder.coverUrl;
    }

    public Object getObject() {
        return this.mBuilder.object;
    }

    public CharSequence getContent() {
        return this.mBuilder.mContent;
    }

    public CharSequence getRightContent() {
        return this.mBuilder.rightContent;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Uses the content text when set, otherwise a fixed placeholder, so printing an item never
     * throws on missing content.
     */
    public String toString() {
        if (getContent() != null) {
            return getContent().toString();
        }
        return "(no content)";
    }

    public static class Builder {
        protected String coverUrl;
        protected CharSequence mContent;
        private final Context mContext;
        protected Drawable mIcon;
        protected Object object;
        protected CharSequence rightContent;

        /**
         * The context is needed only by the resource-id overloads below.
         */
        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Resolves the drawable now, through the stored context, and delegates to icon(Drawable).
         */
        public Builder icon(@DrawableRes int iconRes) {
            return icon(ContextCompat.getDrawable(this.mContext, iconRes));
        }

        public Builder icon(Drawable icon) {
            this.mIcon = icon;
            return this;
        }

        public Builder coverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        /**
         * Resolves the string now from the stored context; the text does not follow later locale
         * changes.
         */
        public Builder content(@StringRes int contentRes) {
            return content(this.mContext.getString(contentRes));
        }

        public Builder content(CharSequence content) {
            this.mContent = content;
            return this;
        }

        public Builder object(Object object) {
            this.object = object;
            return this;
        }

        public Builder rightContent(@StringRes int rightContentRes) {
            return rightContent(this.mContext.getString(rightContentRes));
        }

        public Builder rightContent(CharSequence rightContent) {
            this.rightContent = rightContent;
            return this;
        }

        /**
         * Passes the Builder itself, so each call returns a new item that reads the same Builder
         * fields.
         */
        public LookSimpleListItem build() {
            return new LookSimpleListItem(this);
        }
    }
}
