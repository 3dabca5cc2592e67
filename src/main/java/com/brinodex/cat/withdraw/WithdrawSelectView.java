/*
 * Composite money option that inflates layout_withdraw_select into itself and switches between a
 * normal look and a selected look. The constructor inflates the child views first and then reads
 * styled attributes. Those attributes set the initial text, icons, background and color, and they
 * store both state pairs; select() and normal() later reapply the stored values. The adapter
 * drives the view through setSelectMoney, setMoney, select/normal and showGameTagView, and most
 * setters return this for chaining.
 */
package com.brinodex.cat.withdraw;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brinodex.cat.R;
import com.brinodex.common.utils.ResUtils;
import com.brinodex.common.utils.ViewUtils;

public final class WithdrawSelectView extends ConstraintLayout {

    public ImageView iv_select_icon_corner;
    public ImageView iv_select_top;//右上角图标
    public ImageView iv_game_withdraw_tag;
    public TextView tv_select_money;//中心显示文本
    public double    mMoney;

    public WithdrawSelectView(Context context) {
        this(context, null);
    }

    public WithdrawSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WithdrawSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run before initAttrs, because the attribute setters write to the views it
        // looks up.
        init();
        initAttrs(context, attrs);
    }

    public int mSelectTextColorNormal;
    public int mSelectTextColorSelected;

    public int mSelectTextNormalBg;
    public int mSelectTextSelectedBg;

    private void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_withdraw_select, this, true);
        iv_game_withdraw_tag = rootView.findViewById(R.id.iv_game_withdraw_tag);
        iv_select_top = rootView.findViewById(R.id.iv_select_top);
        iv_select_icon_corner = rootView.findViewById(R.id.iv_select_icon_corner);
        tv_select_money = rootView.findViewById(R.id.tv_select_money);
    }

    private void initAttrs(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Attributes are read by index into the R.styleable.WithdrawSelectView array: index 2 is
        // the text, 7 the top icon and 0 the corner icon.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.WithdrawSelectView);
        //初始化属性值
        try {
            String selectText = attributes.getString(2);
            setSelectMoney(selectText);
            // A missing top icon yields 0, which setSelectTopIcon turns into a cleared background.
            setSelectTopIcon(attributes.getResourceId(7,
                    0));
            setSelectCornerIcon(attributes.getResourceId(0,
                    R.drawable.ic_withdraw_select_corner));
            // Index 3 feeds both the normal background resource and the normal text color, each
            // with its own default.
            mSelectTextNormalBg = attributes.
                    getResourceId(3,
                            R.drawable.shape_withdraw_circle_normal_v2);
            mSelectTextColorNormal = attributes.
                    getColor(3,
                            ResUtils.getColor(R.color.primaryText));
            // The view starts in the normal look; the selected pair is only stored until select()
            // is called.
            setSelectTextBg(mSelectTextNormalBg);
            setSelectTextColor(mSelectTextColorNormal);

            mSelectTextSelectedBg = attributes.
                    getResourceId(4,
                            R.drawable.shape_withdraw_circle_selected_v2);

            mSelectTextColorSelected = attributes.
                    getColor(4,
                            ResUtils.getColor(R.color.main_text_color3));

            // mMoney starts from the float attribute, default 0, and is overwritten by setMoney.
            mMoney = attributes.getFloat(1, 0);
        } finally {
            // Calling recycle in finally releases the TypedArray even if a setter throws.
            attributes.recycle();
        }
    }

    //设置角标
    public WithdrawSelectView setSelectCornerIcon(@DrawableRes int drawableRes) {
        iv_select_icon_corner.setBackgroundResource(drawableRes);
        return this;
    }

    //设置文本
    public WithdrawSelectView setSelectMoney(String text) {
        ViewUtils.setText(tv_select_money, text);
        return this;
    }

    //设置角标是否可见
    public WithdrawSelectView setSelectCornerIconVisible(boolean visible) {
        // INVISIBLE keeps the corner icon's space in the layout, unlike the GONE used for the top
        // icon.
        ViewUtils.setVisibility(iv_select_icon_corner, visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    //设置右上角图标
    public WithdrawSelectView setSelectTopIcon(@DrawableRes int drawable) {
        if (drawable != 0) {
            iv_select_top.setBackgroundResource(drawable);
        } else {
            iv_select_top.setBackground(null);
        }
        return this;
    }

    //设置右上角图标可不可见
    public WithdrawSelectView setSelectTopIconVisible(boolean visible) {
        ViewUtils.setVisibility(iv_select_top, visible ? View.VISIBLE : View.GONE);
        return this;
    }

    //设置文本Bg
    public WithdrawSelectView setSelectTextBg(@DrawableRes int bgRes) {
        // A 0 resource leaves the current background unchanged.
        if (bgRes != 0) {
            tv_select_money.setBackgroundResource(bgRes);
        }
        return this;
    }

    //设置文本颜色
    public WithdrawSelectView setSelectTextColor(@ColorInt int textColor) {
        tv_select_money.setTextColor(textColor);
        return this;
    }

    //设置为选中状态
    public WithdrawSelectView select() {

        // A stored 0 is treated as unset, so the current background and color stay; a color that
        // really is 0, which is fully transparent, is skipped as well.
        if (mSelectTextSelectedBg != 0) {
            setSelectTextBg(mSelectTextSelectedBg);
        }

        if (mSelectTextColorSelected != 0) {
            setSelectTextColor(mSelectTextColorSelected);
        }

        setSelectCornerIconVisible(true);
        setSelectTopIconVisible(true);

        return this;
    }

    //设置为普通状态
    public WithdrawSelectView normal() {
        if (mSelectTextNormalBg != 0) {
            setSelectTextBg(mSelectTextNormalBg);
        }
        if (mSelectTextColorNormal != 0) {
            setSelectTextColor(mSelectTextColorNormal);
        }
        setSelectCornerIconVisible(false);
        // Both states show the top icon; only the corner icon and the text styling differ.
        setSelectTopIconVisible(true);
        return this;
    }

    public String getSelectText() {
        return tv_select_money.getText().toString();
    }

    public void showGameTagView(boolean show) {
        // GONE removes the tag from layout, so it takes no space when hidden.
        iv_game_withdraw_tag.setVisibility(show ? VISIBLE : GONE);
    }

    public void setMoney(double money) {
        mMoney = money;
    }

    public double getMoney() {
        return mMoney;
    }

}
