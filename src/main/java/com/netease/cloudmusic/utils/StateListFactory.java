/*
 * Builds StateListDrawable selectors for view backgrounds and icons from resource ids, ready
 * drawables, alpha-faded copies of one image, or pill-shaped round-rect shapes. Most id-based
 * overloads load drawables and then delegate to a drawable-based overload, which calls addState in
 * a fixed order. A StateListDrawable shows the first entry whose state spec matches the view's
 * current state, so each builder adds narrower specs first and the empty spec, which matches every
 * state, last. Most resources come from ApplicationWrapper.getInstance() rather than the passed
 * Context; newCheckSelector and the color lookup in newRoundRectShapeSelector are the exceptions.
 */
package com.netease.cloudmusic.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.ui.drawable.SupportV21AlphaDrawable;

public class StateListFactory {

    /**
     * Ids of 0 or below skip that state, but defaultResID is always loaded. Pressed is added
     * before selected, so a view that is both pressed and selected shows the pressed image.
     */
    public static StateListDrawable createStateListDrawable(int pressedResID, int checkedResID, int foucsResID, int defaultResID) {
        StateListDrawable sld = new StateListDrawable();
        Resources r = ApplicationWrapper.getInstance().getResources();
        if (pressedResID > 0) {
            sld.addState(new int[] {android.R.attr.state_pressed}, r.getDrawable(pressedResID));
        }
        if (checkedResID > 0) {
            sld.addState(new int[] {android.R.attr.state_selected}, r.getDrawable(checkedResID));
        }
        if (foucsResID > 0) {
            sld.addState(new int[] {android.R.attr.state_focused}, r.getDrawable(foucsResID));
        }


        // The empty spec is the catch-all; it must stay last, because added earlier it would match
        // before every later entry and hide them.
        sld.addState(new int[] {}, r.getDrawable(defaultResID));
        return sld;
    }

    /**
     * Same ordering as the id overload, with null meaning "no drawable for this state"; def is
     * added unconditionally as the catch-all.
     */
    public static StateListDrawable createStateListDrawable(Drawable pressed, Drawable checked, Drawable foucs, Drawable def) {
        StateListDrawable sld = new StateListDrawable();
        if (pressed != null) {
            sld.addState(new int[] {android.R.attr.state_pressed}, pressed);
        }
        if (checked != null) {
            sld.addState(new int[] {android.R.attr.state_selected}, checked);
        }
        if (foucs != null) {
            sld.addState(new int[] {android.R.attr.state_focused}, foucs);
        }
        sld.addState(new int[] {}, def);
        return sld;
    }

    /**
     * Keys on state_checked (as used by checkable views), whereas the other builders that take a
     * "checked" drawable key on state_selected.
     */
    public static StateListDrawable createStateListDrawable(Drawable checked, Drawable def) {
        StateListDrawable sld = new StateListDrawable();
        if (checked != null) {
            sld.addState(new int[] {android.R.attr.state_checked}, checked);
        }
        sld.addState(new int[] {}, def);
        return sld;
    }

    /**
     * Entries run from most to least specific: an enabled, selected and pressed view matches the
     * first spec; if checkedId were added first, it would also win while pressed. The "checked"
     * ids map to state_selected, and the negative attribute makes unableId match only when
     * state_enabled is absent.
     */
    public static StateListDrawable createStateListDrawable(int defId, int defAndPressedId, int checkedId, int checkedAndpressedId,
                                                            int unableId) {

        StateListDrawable sld = new StateListDrawable();
        Resources r = ApplicationWrapper.getInstance().getResources();

        if (checkedAndpressedId > 0) {
            sld.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_selected, android.R.attr.state_pressed},
                    r.getDrawable(checkedAndpressedId));
        }
        if (checkedId > 0) {
            sld.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_selected}, r.getDrawable(checkedId));

        }
        if (defAndPressedId > 0) {
            sld.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed}, r.getDrawable(defAndPressedId));
        }
        if (unableId > 0) {
            sld.addState(new int[] {- android.R.attr.state_enabled}, r.getDrawable(unableId));

        }
        sld.addState(new int[] {}, r.getDrawable(defId));
        return sld;
    }

    /**
     * Drawable twin of the five-id overload with the same priority order; null arguments skip
     * their state, and defdrawable is always added last.
     */
    public static StateListDrawable createStateListDrawable(Drawable defdrawable, Drawable defAndPressedrawable, Drawable checkedDrawable, Drawable checkedAndPressedDrawable,
                                                            Drawable unableDrawable) {
        StateListDrawable sld = new StateListDrawable();

        if (checkedAndPressedDrawable != null) {
            sld.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_selected, android.R.attr.state_pressed},
                    checkedAndPressedDrawable);
        }
        if (checkedDrawable != null) {
            sld.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_selected}, checkedDrawable);

        }
        if (defAndPressedrawable != null) {
            sld.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed}, defAndPressedrawable);
        }
        if (unableDrawable != null) {
            sld.addState(new int[] {- android.R.attr.state_enabled}, unableDrawable);
        }
        sld.addState(new int[] {}, defdrawable);
        return sld;
    }


    /**
     * Delegates with the transiton flag set to false.
     */
    public static StateListDrawable newSelector(Context ctx, int idNormal, int idPressed, int idFocused,
                                                int idUnable, int idSelected) {
        return newSelector(ctx, idNormal, idPressed, idFocused, idUnable, idSelected, false);
    }

    /**
     * Drawables are loaded from the application instance's resources; each id of 0 or below
     * becomes null before delegating.
     */
    public static StateListDrawable newSelector(Context ctx, int idNormal, int idPressed, int idFocused,
                                                int idUnable, int idSelected, boolean transiton) {
        Context context = ApplicationWrapper.getInstance();
        return newSelector(context, idNormal <= 0 ? null : context.getResources().getDrawable(idNormal),
                idPressed <= 0 ? null : context.getResources().getDrawable(idPressed),
                idFocused <= 0 ? null : context.getResources().getDrawable(idFocused),
                idUnable <= 0 ? null : context.getResources().getDrawable(idUnable),
                idSelected <= 0 ? null : context.getResources().getDrawable(idSelected), transiton);
    }

    public static StateListDrawable newSelector(Context ctx, Drawable dNormal, Drawable dPressed,
                                                Drawable dFocused, Drawable dUnable, Drawable dSelected) {
        return newSelector(ctx, dNormal, dPressed, dFocused, dUnable, dSelected, false);
    }

    /**
     * Order decides ties: pressed counts only while enabled, so a disabled, pressed view falls
     * through. A view that is disabled and selected shows dSelected, because the selected spec
     * comes before the not-enabled spec.
     */
    public static StateListDrawable newSelector(Context ctx, Drawable dNormal, Drawable dPressed,
                                                Drawable dFocused, Drawable dUnable, Drawable dSelected, boolean transiton) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, dPressed);
        bg.addState(new int[]{android.R.attr.state_selected}, dSelected);
        bg.addState(new int[]{android.R.attr.state_focused}, dFocused);
        bg.addState(new int[]{-android.R.attr.state_enabled}, dUnable);
        bg.addState(new int[]{}, dNormal);
        return bg;
    }


    /**
     * Only -1 marks a missing id here, not every value of 0 or below. A checked but disabled view
     * fails both enabled specs and reaches the catch-all, so it shows dNormal, as any disabled
     * view does.
     */
    public static StateListDrawable newCheckSelector(Context ctx, int idNormal, int idChecked) {
        StateListDrawable bg = new StateListDrawable();
        Drawable dNormal = idNormal == -1 ? null : ctx.getResources().getDrawable(idNormal);
        Drawable dChecked = idChecked == -1 ? null : ctx.getResources().getDrawable(idChecked);

        bg.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_enabled}, dChecked);
        bg.addState(new int[]{android.R.attr.state_enabled}, dNormal);
        bg.addState(new int[]{}, dNormal);

        return bg;
    }

    /**
     * An enabled view shows dPressed when pressed, dFocused when focused, otherwise dNormal; the
     * focused-only spec is reached only by disabled views, so a disabled, focused view shows
     * dFocused rather than dUnable.
     */
    public static StateListDrawable newSelector(Context ctx, Drawable dNormal, Drawable dPressed, Drawable dFocused,
                                                Drawable dUnable) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, dPressed);
        bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, dFocused);
        bg.addState(new int[]{android.R.attr.state_enabled}, dNormal);
        bg.addState(new int[]{android.R.attr.state_focused}, dFocused);
        bg.addState(new int[]{-android.R.attr.state_enabled}, dUnable);
        bg.addState(new int[]{}, dNormal);

        return bg;
    }

    /**
     * The cast requires idNormal to resolve to a BitmapDrawable, or a ClassCastException is
     * thrown; the cast also selects the BitmapDrawable overload below.
     */
    public static StateListDrawable newSelector(int idNormal, int pressAlpha, int unableAlpha) {
        return newSelector((BitmapDrawable) ApplicationWrapper.getInstance().getResources()
                .getDrawable(idNormal), pressAlpha, unableAlpha);
    }

    /**
     * @param pressAlpha -1 is default
     * @param unableAlpha -1 is default
     * @return Create a new StateListDrawable
     */
    public static StateListDrawable newSelector(Drawable drawable, int pressAlpha, int unableAlpha) {
        // Each faded copy comes from the constant state and is mutated, so setAlpha changes only
        // that copy and not other drawables sharing the state. Alpha uses 0 to 255.
        Drawable dPressed = null;
        if (pressAlpha != -1) {
            dPressed = drawable.getConstantState().newDrawable().mutate();
            dPressed.setAlpha(pressAlpha);
        }
        Drawable dUnable = null;
        if (unableAlpha != -1) {
            dUnable = drawable.getConstantState().newDrawable().mutate();
            dUnable.setAlpha(unableAlpha);
        }
        // Below Lollipop the faded copies are wrapped in SupportV21AlphaDrawable; on Lollipop and
        // later they are used as built.
        if (!CompatibleUtils.isVersionLollipopAndUp()) {
            if (dPressed != null) {
                dPressed = new SupportV21AlphaDrawable(dPressed);
            }
            if (dUnable != null) {
                dUnable = new SupportV21AlphaDrawable(dUnable);
            }
        }
        // No focused drawable; the four-drawable overload shows the pressed copy only while
        // enabled and the unable copy while disabled.
        return newSelector(ApplicationWrapper.getInstance(), drawable, dPressed, null, dUnable);
    }


    /**
     * @param pressAlpha -1 is default
     * @param unableAlpha -1 is default
     * @return Create a new StateListDrawable
     */
    public static StateListDrawable newSelector(BitmapDrawable drawable, int pressAlpha, int unableAlpha) {
        // A null drawable returns null instead of building a selector.
        if (drawable == null) {
            return null;
        }
        Drawable dPressed = null;
        if (pressAlpha != -1) {
            // Each copy is a new BitmapDrawable over the same Bitmap, so it carries its own alpha
            // while sharing the pixels.
            dPressed = new BitmapDrawable(ApplicationWrapper.getInstance().getResources(), drawable.getBitmap());
            dPressed.setAlpha(pressAlpha);
        }
        Drawable dUnable = null;
        if (unableAlpha != -1) {
            dUnable = new BitmapDrawable(ApplicationWrapper.getInstance().getResources(), drawable.getBitmap());
            dUnable.setAlpha(unableAlpha);
        }
        if (!CompatibleUtils.isVersionLollipopAndUp()) {
            if (dPressed != null) {
                dPressed = new SupportV21AlphaDrawable(dPressed);
            }
            if (dUnable != null) {
                dUnable = new SupportV21AlphaDrawable(dUnable);
            }
        }
        return newSelector(ApplicationWrapper.getInstance(), drawable, dPressed, null, dUnable);
    }

    /**
     * @param idNormalNinePatchId
     * @param pressAlpha -1 is default
     * @param unableAlpha -1 is default
     * @return Create a new StateListDrawable
     */
    public static StateListDrawable newSelector(int idNormalNinePatchId, int pressAlpha, int unableAlpha, int dstW, int dstH) {
        Context context = ApplicationWrapper.getInstance();
        // The resource is decoded as a raw Bitmap to read its nine-patch chunk, which the faded
        // NinePatchDrawable copies are built from; the normal-state drawable is loaded separately
        // below.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), idNormalNinePatchId);
        byte[] ninePathChunk = bitmap.getNinePatchChunk();

        Drawable drawable = context.getResources().getDrawable(idNormalNinePatchId);
        Drawable dPressed = null;
        if (pressAlpha != -1) {
            // The empty Rect gives the copy zero padding, and the bounds fix its size to dstW by
            // dstH.
            dPressed = new NinePatchDrawable(context.getResources(), bitmap, ninePathChunk, new Rect(), null);
            dPressed.setBounds(0, 0, dstW, dstH);
            dPressed.setAlpha(pressAlpha);
        }
        Drawable dUnable = null;
        if (unableAlpha != -1) {
            dUnable = new NinePatchDrawable(context.getResources(), bitmap, ninePathChunk, new Rect(), null);
            dUnable.setBounds(0, 0, dstW, dstH);
            dUnable.setAlpha(unableAlpha);
        }

        if (!CompatibleUtils.isVersionLollipopAndUp()) {
            if (dPressed != null) {
                dPressed = new SupportV21AlphaDrawable(dPressed);
            }
            if (dUnable != null) {
                dUnable = new SupportV21AlphaDrawable(dUnable);
            }
        }
        return newSelector(ApplicationWrapper.getInstance(), drawable, dPressed, null, dUnable);
    }

    /**
     * Both ids must be bitmap drawables. The 76 is the disabled alpha: 30% of 255 is 76.5,
     * truncated to 76.
     */
    public static StateListDrawable newSelector(int idNormal, int idPressed) {
        return newSelector((BitmapDrawable) ApplicationWrapper.getInstance().getResources()
                        .getDrawable(idNormal),
                (BitmapDrawable) ApplicationWrapper.getInstance().getResources()
                        .getDrawable(idPressed),
                76); //当设置Selector的时候，不透明度设置成30%
    }


    /**
     * pressedbd is used as is, and only the disabled image is derived, from normalbd's bitmap;
     * normalbd must be non-null whenever unableAlpha is not -1.
     */
    public static StateListDrawable newSelector(BitmapDrawable normalbd, BitmapDrawable pressedbd, int unableAlpha) {

        Drawable dUnable = null;
        if (unableAlpha != -1) {
            dUnable = new BitmapDrawable(ApplicationWrapper.getInstance().getResources(), normalbd.getBitmap());
            dUnable.setAlpha(unableAlpha);
        }

        // Same pre-Lollipop wrapping as the other alpha builders, here only for the disabled copy.
        if (!CompatibleUtils.isVersionLollipopAndUp() && dUnable != null) {
            dUnable = new SupportV21AlphaDrawable(dUnable);
        }
        return newSelector(ApplicationWrapper.getInstance(), normalbd, pressedbd, null, dUnable);
    }


    public static StateListDrawable newSelector(Context ctx, int idNormal, int idPressed, int idFocused,
                                                int idUnable) {
        // Passing -1 for the selected id makes it null through the "0 or below" check.
        return newSelector(ctx, idNormal, idPressed, idFocused, idUnable, -1);
    }


    /**
     * idNormal and idPressed are color resources read through ctx. Height goes through
     * NeteaseMusicUtils.dimen2px, but strokeWidth is passed unconverted and used for both states.
     */
    public static StateListDrawable newRoundRectShapeSelector(Context ctx, int height, int strokeWidth,
                                                              int idNormal, int idPressed) {
        int normalColor = ctx.getResources().getColor(idNormal);
        int pressedColor = ctx.getResources().getColor(idPressed);
        return newRoundRectShapeSelector(ctx, NeteaseMusicUtils.dimen2px(height), strokeWidth, normalColor,
                strokeWidth, pressedColor, null);

    }

    public static StateListDrawable newRoundRectShapeSelector(Context ctx,
                                                              int height, int strokeWidthOfNormal, int normalColor, int strokeWidthOfPressed, int pressedColor) {
        return newRoundRectShapeSelector(ctx, height, strokeWidthOfNormal, normalColor, strokeWidthOfPressed, pressedColor,
                null);

    }

    public static StateListDrawable newRoundRectShapeSelector(Context ctx,
                                                              int height, int strokeWidthOfNormal, int normalColor, int strokeWidthOfPressed, int pressedColor, Integer selectColor) {

        // The selected shape reuses the normal stroke width, with only the color changed. Focused
        // and disabled drawables are passed as null.
        ShapeDrawable sdNormalRoundRect = getShapeDrawable(height, strokeWidthOfNormal, normalColor);
        ShapeDrawable sdPressedRoundRect = getShapeDrawable(height, strokeWidthOfPressed, pressedColor);
        ShapeDrawable sdSelectedRoundRect = null;
        if (selectColor != null) {
            sdSelectedRoundRect = getShapeDrawable(height, strokeWidthOfNormal, selectColor);
        }
        return newSelector(ctx, sdNormalRoundRect, sdPressedRoundRect, null, null, sdSelectedRoundRect);

    }

    /**
     * The outer radius is half the height, giving fully rounded ends: height 40 gives outerR 20.
     * With a stroke of 2, innerR is (40 - 4) / 2 = 18, and the RectF(2, 2, 2, 2) inset hollows the
     * centre, leaving a 2-pixel ring. A stroke of 0 gives a solid pill.
     */
    private static ShapeDrawable getShapeDrawable(int height, int strokeWidthOfNormal, int normalColor) {
        float outerR = height / 2f;
        float[] outerRadii = new float[] {outerR, outerR, outerR, outerR, outerR, outerR, outerR, outerR};
        ShapeDrawable shapeDrawable = null;
        if (strokeWidthOfNormal != 0) {
            float innerR = (height - strokeWidthOfNormal * 2) / 2f;
            float[] inset = new float[] {innerR, innerR, innerR, innerR, innerR, innerR, innerR, innerR};
            shapeDrawable = new ShapeDrawable(new RoundRectShape(outerRadii,
                    new RectF(strokeWidthOfNormal, strokeWidthOfNormal, strokeWidthOfNormal, strokeWidthOfNormal),
                    inset));
        } else {
            shapeDrawable = new ShapeDrawable(new RoundRectShape(outerRadii, null, null));
        }
        // The paint color fills the ring, or the whole shape when there is no stroke.
        shapeDrawable.getPaint().setColor(normalColor);
        return shapeDrawable;
    }

}
