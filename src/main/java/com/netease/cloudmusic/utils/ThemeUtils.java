/*
 * Builds ColorStateList and StateListDrawable objects for state-dependent colors and backgrounds,
 * and reports status bar, toolbar and playlist-header heights in pixels. The many newSelector
 * overloads funnel into two core builders: one registering pressed, selected, focused, disabled
 * and default drawables, the other pressed, focused, disabled and default. Resource-id and
 * alpha-based variants load or copy drawables and pass null for any state they leave out. Most
 * builders load resources through ApplicationWrapper.getInstance() rather than the Context
 * argument. All methods are static and keep no state between calls.
 */
package com.netease.cloudmusic.utils;

import android.content.Context;
import android.content.res.ColorStateList;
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
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.graphics.ColorUtils;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.commonui.R;
import com.netease.cloudmusic.ui.drawable.SupportV21AlphaDrawable;

public class ThemeUtils {

	
	/**
	 * 构造ColorStateList
	 * @return
	 */
	public static ColorStateList newColorStateListWithTransparency(Context ctx, @ColorInt int resColor, int pressTpTransparency) {
		// Float division turns a 0-100 percentage into a 0-255 alpha: 50 gives 255/(100/50) =
		// 127.5, truncated to 127; 0 gives 255/Infinity = 0 without an exception.
		int colorPressed = ColorUtils.setAlphaComponent(resColor, (int)(255.0f / (100.0f / pressTpTransparency)));
		// The semi-transparent color serves both the pressed and the disabled entry, so both
		// states look alike.
		return newColorStateList(ctx, resColor, colorPressed, colorPressed);
	}

	public static ColorStateList newColorStateListWithTransparencyByResColor(Context ctx, @ColorRes int resColorRes, int pressTpTransparency) {
		return newColorStateListWithTransparency(ctx, ctx.getResources().getColor(resColorRes), pressTpTransparency);
	}

	/**
	 * 构造ColorStateList
	 * @param ctx
	 * @param colorNormal
	 * @param colorPressed
	 * @param colorUnable
	 * @return
	 */
	public static ColorStateList newColorStateList(Context ctx, Integer colorNormal, Integer colorPressed, Integer colorUnable) {
		// Counting the non-null colors sizes the arrays exactly, so absent states get no entry;
		// with all three null the result has no entries at all.
		int count = 0;
		if (colorNormal!=null) {
			++count;
		}
		if (colorPressed!=null) {
			++count;
		}
		if (colorUnable!=null) {
			++count;
		}
		int[][] states = new int[count][1];
		int[] colors = new int[count];
		int index = 0;
		// ColorStateList uses the first entry whose state set matches. Pressed must come before
		// enabled, or an enabled pressed view would match the enabled entry first and never show
		// the pressed color.
		if (colorPressed!=null) {
			states[index] = new int[] { android.R.attr.state_pressed };
			colors[index++] = colorPressed;
		}
		if (colorNormal!=null) {
			states[index] = new int[] { android.R.attr.state_enabled };
			colors[index++] = colorNormal;
		}
		if (colorUnable!=null) {
			// A negated attribute matches only when that state is absent, so this entry covers
			// disabled views.
			states[index] = new int[] { -android.R.attr.state_enabled };
			colors[index++] = colorUnable;
		}
		return new ColorStateList(states, colors);
	}
	
	/**
	 * 构造ColorStateList
	 * @return
	 */
	public static ColorStateList newColorStateList(Integer colorNormal, Integer colorPressed, Integer colorUnable, Integer colorSelected) {
		int count = 0;
		if (colorNormal!=null) {
			++count;
		}
		if (colorPressed!=null) {
			++count;
		}
		if (colorUnable!=null) {
			++count;
		}
		if (colorSelected!=null) {
			++count;
		}
		int[][] states = new int[count][1];
		int[] colors = new int[count];
		int index = 0;
		// Selected is listed first, so a selected view shows the selected color even while pressed
		// or disabled.
		if (colorSelected!=null) {
			states[index] = new int[] { android.R.attr.state_selected };
			colors[index++] = colorSelected;
		}
		if (colorPressed!=null) {
			states[index] = new int[] { android.R.attr.state_pressed };
			colors[index++] = colorPressed;
		}
		if (colorNormal!=null) {
			states[index] = new int[] { android.R.attr.state_enabled };
			colors[index++] = colorNormal;
		}
		if (colorUnable!=null) {
			states[index] = new int[] { -android.R.attr.state_enabled };
			colors[index++] = colorUnable;
		}
		return new ColorStateList(states, colors);
	}

	public static StateListDrawable newSelector(Context ctx,
												int idNormal,
												int idPressed,
												int idFocused,
												int idUnable) {
		// -1 fails the "<= 0" test in the full overload, so no selected drawable is added.
		return newSelector(ctx,idNormal,idPressed,idFocused,idUnable,-1);
	}
	
	public static StateListDrawable newSelector(Context ctx,
			int idNormal, 
			int idPressed, 
			int idFocused,
            int idUnable, 
			int idSelected){
		return newSelector(ctx,idNormal,idPressed,idFocused,idUnable,idSelected,false);
	}
	
	
	/**
	 * 构造一个有选中状态的selector
	 */
	public static StateListDrawable newSelector(Context ctx, 
											   int idNormal, 
											   int idPressed, 
											   int idFocused,
			                                   int idUnable, 
											   int idSelected, 
											   boolean customTheme){
		// The Context argument is replaced, so drawables always come from the application-wide
		// Resources.
		ctx = ApplicationWrapper.getInstance();
		// Any id of zero or below counts as "no drawable" for that state.
		Drawable normal = idNormal <= 0 ? null : ctx.getResources().getDrawable(idNormal);
		Drawable pressed = idPressed <= 0 ? null : ctx.getResources().getDrawable(idPressed);
		Drawable focused = idFocused <= 0 ? null : ctx.getResources().getDrawable(idFocused);
		Drawable unable = idUnable <= 0 ? null : ctx.getResources().getDrawable(idUnable);
		Drawable selected = idSelected <= 0 ? null : ctx.getResources().getDrawable(idSelected);
		return newSelector(ctx,normal,pressed,focused,unable,selected,customTheme);
	}

	/**
	 * 构造一个有选中状态的selector
	 * 
	 */
	public static StateListDrawable newSelector(Context ctx, 
			Drawable normal,
            Drawable pressed,
			Drawable focused,
            Drawable unable,
			Drawable selected){
		return newSelector(ctx,normal,pressed,focused,unable,selected,false);
	}
	
	public static StateListDrawable newSelector(Context ctx, 
			 Drawable normal, 
			 Drawable pressed, 
			 Drawable focused,
             Drawable unable, 
			 Drawable selected,
			 boolean customTheme){
		//根据选中状态构建资源
		StateListDrawable bg = new StateListDrawable();
		// StateListDrawable picks the first entry whose spec matches and skips addState calls with
		// a null drawable. The order is: pressed-and-enabled, selected, focused, disabled, then
		// the empty spec as the catch-all. A disabled but selected view therefore shows the
		// selected drawable.
		bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
		bg.addState(new int[] { android.R.attr.state_selected }, selected);
		bg.addState(new int[] { android.R.attr.state_focused }, focused);
		bg.addState(new int[] { -android.R.attr.state_enabled }, unable);
		bg.addState(new int[] {},normal);
		
		return bg;
	}
	
	/**
	 * 构造一个新的选择状态 
	 */
	public static StateListDrawable newCheckSelector(Context ctx,
			int idNormal,
			int idchecked)
	{
		StateListDrawable bg = new StateListDrawable();
		
		// Only -1 means "absent" here, unlike the "<= 0" test in the id-based newSelector.
		Drawable normal = idNormal == -1 ? null : ctx.getResources().getDrawable(idNormal);
		Drawable checked = idchecked == -1 ? null : ctx.getResources().getDrawable(idchecked);		
		
		// Checked only wins while enabled; a disabled checked view falls through to the normal
		// drawable below.
		bg.addState(new int[] { android.R.attr.state_checked, android.R.attr.state_enabled }, checked);
		bg.addState(new int[] { android.R.attr.state_enabled }, normal);
		bg.addState(new int[] {},normal);
		
		return bg;
	}
	
	/**
	 * 构造一个新的选择器
	 */
	public static StateListDrawable newSelector(Context ctx, 
			Drawable normalDrawable,
            Drawable pressedDrawable,
			Drawable focusedDrawabel,
            Drawable unableDrawable){
		//根据选中状态构建资源
		StateListDrawable bg = new StateListDrawable();
		// Because the plain enabled entry below matches every enabled view, the later focused-only
		// entry is reached only by disabled focused views.
		bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressedDrawable);
		
		bg.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, focusedDrawabel);
		
		bg.addState(new int[]{android.R.attr.state_enabled},normalDrawable);
		
		bg.addState(new int[] { android.R.attr.state_focused }, focusedDrawabel);
		bg.addState(new int[] { -android.R.attr.state_enabled }, unableDrawable);
		bg.addState(new int[] {},normalDrawable);
		
		return bg;
	}
	
	public static StateListDrawable newSelector(int resId,int pressedAlpha,int unableAlpha){
		// The cast throws ClassCastException unless the resource decodes to a bitmap; the static
		// BitmapDrawable type sends the call to the BitmapDrawable overload, not the Drawable one.
		BitmapDrawable d = (BitmapDrawable)ApplicationWrapper.getInstance().getResources().getDrawable(resId);
		return newSelector(d,pressedAlpha,unableAlpha);
	}
	
	/**
	 * 构造一个单一资源的选择器
	 */
	public static StateListDrawable newSelector(Drawable normalDrawable,int pressedAlpha,int unableAlpha){
		
		Drawable pressedDrawable = null;
		if (pressedAlpha != -1) {
			// A new drawable from the constant state, then mutate(), gives a copy with its own
			// alpha, so setAlpha does not change normalDrawable. Passing -1 skips the pressed
			// state.
			pressedDrawable = normalDrawable.getConstantState().newDrawable().mutate();
			pressedDrawable.setAlpha(pressedAlpha);
		}
		Drawable unableDrawable = null;
		if (unableAlpha != -1) {
			unableDrawable = normalDrawable.getConstantState().newDrawable().mutate();
			unableDrawable.setAlpha(unableAlpha);
		}
		// Below Lollipop, each alpha-tinted copy is wrapped in SupportV21AlphaDrawable before use.
		if (!CompatibleUtils.isVersionLollipopAndUp()) {
			if (pressedDrawable != null){
				pressedDrawable = new SupportV21AlphaDrawable(pressedDrawable);
			}
			if (unableDrawable != null){
				unableDrawable = new SupportV21AlphaDrawable(unableDrawable);
			}
		}
		// Focused is passed as null, so the enabled-and-focused and focused-only entries are
		// dropped.
		return newSelector(ApplicationWrapper.getInstance(), normalDrawable,pressedDrawable,null, unableDrawable);
	}
	
	/**
	 * 构造一个单一资源的选择器
	 */
	public static StateListDrawable newSelector(BitmapDrawable normalDrawable,int pressedAlpha,int unableAlpha){

		// A null input returns null rather than a selector.
		if(normalDrawable == null)
			return null;
		
		Drawable pressedDrawable = null;
		if (pressedAlpha != -1) {
			// Each copy wraps the same Bitmap in a new BitmapDrawable, so its alpha is set apart
			// from the normal drawable.
			pressedDrawable = new BitmapDrawable(ApplicationWrapper.getInstance().getResources(), normalDrawable.getBitmap());
			pressedDrawable.setAlpha(pressedAlpha);
		}
		Drawable unableDrawable = null;
		if (unableAlpha != -1) {
			unableDrawable = new BitmapDrawable(ApplicationWrapper.getInstance().getResources(), normalDrawable.getBitmap());
			unableDrawable.setAlpha(unableAlpha);
		}
		if (!CompatibleUtils.isVersionLollipopAndUp()) {
			if (pressedDrawable != null){
				pressedDrawable = new SupportV21AlphaDrawable(pressedDrawable);
			}
			if (unableDrawable != null){
				unableDrawable = new SupportV21AlphaDrawable(unableDrawable);
			}
		}
		return newSelector(ApplicationWrapper.getInstance(),  normalDrawable,pressedDrawable,null, unableDrawable);
	}
	
	/**
	 * 构造一个9Patch资源的选择器
	 */
	public static StateListDrawable newSelector(int nprId,int pressedAlpha,int unableAlpha,int iw,int ih){
		Context context = ApplicationWrapper.getInstance();
		Resources res  = context.getResources();
		// The resource is decoded again only to read its nine-patch chunk, which the copies need
		// to stretch as the original does.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),nprId);
		byte[] chunk = bitmap.getNinePatchChunk();
		
		Drawable normalDrawable = context.getResources().getDrawable(nprId);
		Drawable pressedDrawable = null;
		if (pressedAlpha != -1){
			// The copies get zero padding and fixed bounds of iw by ih pixels, unlike
			// normalDrawable, which comes straight from getDrawable.
			pressedDrawable = new NinePatchDrawable(res, bitmap, chunk, new Rect(), null);
			pressedDrawable.setBounds(0,0,iw,ih);
			pressedDrawable.setAlpha(pressedAlpha);
		}
		Drawable unableDrawable = null;
		if (unableAlpha != -1){
			unableDrawable = new NinePatchDrawable(res, bitmap, chunk, new Rect(), null);
			unableDrawable.setBounds(0,0,iw,ih);
			unableDrawable.setAlpha(unableAlpha);
		}
		if (!CompatibleUtils.isVersionLollipopAndUp()) {
			if (pressedDrawable != null){
				pressedDrawable = new SupportV21AlphaDrawable(pressedDrawable);
			}
			if (unableDrawable != null){
				unableDrawable = new SupportV21AlphaDrawable(unableDrawable);
			}
		}
		return newSelector(ApplicationWrapper.getInstance(),normalDrawable,pressedDrawable,null, unableDrawable);
	}
	
	/**
	 * 构造一个两种资源的选择器
	 * @param normalId
	 * @param pressedId
	 * @return
	 */
	public static StateListDrawable newSelector(int normalId,int pressedId){
		// 76 makes the disabled state about 30% opaque (76/255 ≈ 0.30). Both resources must decode
		// to bitmaps or the casts throw.
		return newSelector((BitmapDrawable)ApplicationWrapper.getInstance().getResources().getDrawable(normalId),
				(BitmapDrawable)ApplicationWrapper.getInstance().getResources().getDrawable(pressedId),76);
	}
	
	/**
	 * 构造一个两种资源的选择器
	 * @param normal
	 * @param pressed
	 * @param unableAlpha 不可用状态下的透明度
	 * @return
	 */
	public static StateListDrawable newSelector(BitmapDrawable normal,BitmapDrawable pressed,int unableAlpha){
		Drawable unableDrawable = null;
		if (unableAlpha != -1) {
			// The disabled copy reuses the normal bitmap; the pressed drawable is used as given.
			unableDrawable = new BitmapDrawable(ApplicationWrapper.getInstance().getResources(), normal.getBitmap());
			unableDrawable.setAlpha(unableAlpha);
		}
		if (!CompatibleUtils.isVersionLollipopAndUp() && unableDrawable != null){
			unableDrawable = new SupportV21AlphaDrawable(unableDrawable);
		}
		return newSelector(ApplicationWrapper.getInstance(), normal,pressed,null, unableDrawable);
	}
	
	/**
	 * 创建圆角矩形选择器
	 * @param ctx
	 * @param heightId 矩形高度的dimen资源id
	 * @param strokeWidth 描边宽度值
	 * @param normalColorId 正常状态下颜色id
	 * @param pressColorId 点击状态下颜色id
	 * @return
	 */
	public static StateListDrawable newRoundRectShapeSelector(Context ctx, int heightId, 
			int strokeWidth, int normalColorId, int pressColorId) {
		// The height comes from a dimen resource converted to pixels, and the same stroke width
		// serves both states.
		int height = NeteaseMusicUtils.dimen2px(heightId);
		int normalColor = ctx.getResources().getColor(normalColorId);
		int pressedColor = ctx.getResources().getColor(pressColorId);
		return newRoundRectShapeSelector(ctx, height, strokeWidth, normalColor, strokeWidth, pressedColor,null);
	}
	
	/**
	 * 创建圆角矩形选择器
	 * @param ctx
	 * @param height 矩形的高(手机适配px)
	 * @param normalStrokeWidth 正常状态下描边宽度值(自适应sp)
	 * @param normalColor 正常状态下颜色value
	 * @param pressedStrokeWidth 点击状态下描边宽度值(自适应sp)
	 * @param pressedColor 点击状态下颜色value
	 * @return
	 */
	public static StateListDrawable newRoundRectShapeSelector(Context ctx, int height, 
			int normalStrokeWidth, int normalColor, int pressedStrokeWidth, int pressedColor){
		return newRoundRectShapeSelector(ctx, height, normalStrokeWidth, normalColor, pressedStrokeWidth, pressedColor, null);
	}
	
	/**
	 * 创建圆角矩形选择器
	 * @param height 矩形的高(手机适配px)
	 * @param normalStrokeWidth 正常状态下描边宽度值(自适应sp)
	 * @param normalColor 正常状态下颜色value
	 * @param pressedStrokeWidth 点击状态下描边宽度值(自适应sp)
	 * @param pressedColor 点击状态下颜色value
	 * @param selectedColor 选中状态下颜色value
	 * @return
	 */
	public static StateListDrawable newRoundRectShapeSelector(Context ctx, int height,
															  int normalStrokeWidth, int normalColor, int pressedStrokeWidth, int pressedColor, Integer selectedColor){
		// The selected shape borrows the normal stroke width; focused and disabled get no drawable
		// in the call below.
		ShapeDrawable normal = getShapeDrawable(height, normalStrokeWidth, normalColor);
		ShapeDrawable pressed = getShapeDrawable(height, pressedStrokeWidth, pressedColor);
		ShapeDrawable selected;
		if(selectedColor != null) {
			selected = getShapeDrawable(height, normalStrokeWidth, selectedColor);
		}else {
			selected = null;
		}
		return ThemeUtils.newSelector(ctx, normal, pressed, null, null, selected);
	}
	
	/**
	 * Draws a pill-shaped outline or fill whose corners are half the height, giving fully round
	 * ends.
	 */
	private static ShapeDrawable getShapeDrawable(int height, int strokeWidth, int color){
		//半径大小为一半的高
		float R = height / 2.0f;
		// RoundRectShape takes eight radii, an x and y value for each of the four corners, all
		// equal here.
		float[] outRadiusArr = new float[] { R, R, R, R, R, R, R, R };
		float[] inRadiusArr;
		RectF inset;
		if(strokeWidth != 0){
			// The inner hole shrinks by the stroke on each side: height 40 and stroke 2 give outer
			// radius 20, inner radius 18 and a 2-pixel inset, drawing a 2-pixel ring.
			float inR = (height - strokeWidth * 2) / 2.0f;
			inRadiusArr = new float[] { inR, inR, inR, inR, inR, inR, inR, inR };
			inset = new RectF(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
		}else{
			// A stroke of 0 gives no inner hole, so the whole shape is filled with the paint
			// color.
			inRadiusArr = null;
			inset = null;
		}
		//创建形状
		ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outRadiusArr, inset, inRadiusArr));
		//设置背景色
        shapeDrawable.getPaint().setColor(color);
		return shapeDrawable;
	}
	
	/**
	 * 获取状态条高度
	 * @return
	 */
	public static int getStatusBarHeight(Context context){
		int result = 0;
		// getIdentifier returns 0 when the platform dimen is not found, which skips the lookup.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if(resourceId > 0){
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		// If no size was found, 25dp converted to pixels is used.
		if(result == 0){
			result = NeteaseMusicUtils.dip2px(25);
		}
		return result;
	}

	public static int getStatusBarHeightByView(View view) {
		// From API 23 the view's root insets give the stable top inset; getRootWindowInsets
		// returns null for a detached view, which falls back to the resource lookup.
		if (Build.VERSION.SDK_INT >= 23) {
			WindowInsets insets = view.getRootWindowInsets();
			if (insets != null) {
				return insets.getStableInsetTop();
			}
		}
		return getStatusBarHeight(view.getContext());
	}
	
	/**
	 * 获取ActionBar高度(ToolBar)
	 * @return
	 */
	public static int getActionBarHeight(Context ctx){
		// The Context argument is ignored; the size always comes from the toolbarHeight dimen in
		// application resources.
		return ApplicationWrapper.getInstance().getResources().getDimensionPixelSize(R.dimen.toolbarHeight);
	}
	
	/**
	 * 获得ToolBar & StatusBar 高度
	 * @param ctx
	 * @return
	 */
	public static int getToolBarAndStatusBarHeight(Context ctx){
		// Always adds the status bar height, whatever the platform version.
		return getActionBarHeight(ctx) + getStatusBarHeight(ctx);
	}

	public static int getStatusBarAndToolbarHeight(Context ctx) {
		// Adds the status bar only on KitKat and up; below it this equals the toolbar height
		// alone.
		return getActionBarHeight(ctx)+(CompatibleUtils.isVersionKitkatAndUp()?getStatusBarHeight(ctx):0);
	}

	public static int getPlaylistBgHeight(Context ctx){
		// Below KitKat the status bar height is taken off: with a 25dp status bar the result is
		// 274 - 25 = 249dp in pixels.
		return NeteaseMusicUtils.dip2px(274) - (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 0 : getStatusBarHeight(ctx));
	}
}
