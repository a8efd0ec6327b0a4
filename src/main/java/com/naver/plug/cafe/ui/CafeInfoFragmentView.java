/*
 * Shows a cafe information screen whose content is filled only after two chained network requests
 * succeed. onViewCreated hides the scroll view, wires the close button and calls loadData;
 * loadData first runs CafeRequest, then CafeInfoRequest with a progress indicator, and passes both
 * responses to bindCafeInfo. bindCafeInfo sizes views through SdkState's size config, loads the
 * logo, icon and cover images with Glide, fills the text fields, and only then reveals the scroll
 * view. SdkState.isPlugMode() decides the logo, the placeholder drawable and whether the
 * today-visit block is shown, and failure of either request goes to showError instead of binding.
 */
package com.naver.plug.cafe.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.naver.glink.android.sdk.R;
import com.naver.glink.android.sdk.SdkState;
import com.naver.plug.PlugResources;
import com.naver.plug.cafe.api.Responses;
import com.naver.plug.cafe.api.requests.CafeInfoRequest;
import com.naver.plug.cafe.api.requests.CafeRequest;
import com.naver.plug.cafe.ui.parent.PlugFragmentView;
import com.naver.plug.cafe.util.ClickListener;
import com.naver.plug.cafe.util.DisplayUtils;
import com.naver.plug.cafe.util.UrlUtils;
import com.naver.plug.core.api.PlugError;
import com.naver.plug.core.api.Response;
import com.naver.plug.core.api.request.RequestListener;

public class CafeInfoFragmentView extends PlugFragmentView {

    public static final String DEFAULT_LOGO_URL = "https://static.example/m/plug/default/cafelogo_white.png";

    /**
     * Attaches an empty argument Bundle; the view reads no arguments itself.
     */
    public static CafeInfoFragmentView newInstance(Context context) {
        Bundle args = new Bundle();

        CafeInfoFragmentView view = new CafeInfoFragmentView(context);
        view.setArguments(args);
        return view;
    }

    public CafeInfoFragmentView(Context context) {
        super(context);
    }

    /**
     * The layout is inflated with a null root and attach=false, which is why the InflateParams
     * lint warning is suppressed.
     */
    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_cafe_info, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stays hidden until bindCafeInfo makes it visible, so if either request fails the empty
        // layout is never shown.
        view.findViewById(R.id.scroll_view).setVisibility(View.GONE);

        view.findViewById(R.id.close).setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View v) {
                close();
            }
        });

        // Starts the request chain at once, so every creation of the view triggers two network
        // calls.
        loadData();
    }

    /**
     * Binds both responses into the inflated view; view is this fragment view itself, and
     * countInfo only decides whether the count row or the no-count title is shown.
     */
    private void bindCafeInfo(final View view, final Responses.CafeInfoResponse cafeInfo, final Responses.CafeResponse countInfo) {

        ImageView logoImg = view.findViewById(R.id.copyright);

        ImageView backgroundImg = view.findViewById(R.id.cafe_background_img);
        View backgroundGradationLayout = view.findViewById(R.id.cafe_background_gradation);
        View backgroundDimmedLayout = view.findViewById(R.id.cafe_background_img_dimmed);
        ImageView iconImg = view.findViewById(R.id.cafe_icon_img);
        View cafeInfoLayout = view.findViewById(R.id.cafe_info_layout);
        View cafeCountLayout = view.findViewById(R.id.cafe_count_layout);
        TextView cafeNameTv = view.findViewById(R.id.cafe_name);
        TextView memberNameTv = view.findViewById(R.id.member_name);
        TextView memberCountTv = view.findViewById(R.id.cafe_member_count);
        TextView todayVisitCountTv = view.findViewById(R.id.today_visit_count);
        TextView articleCountTv = view.findViewById(R.id.total_article_count);
        View infoLine = view.findViewById(R.id.cafe_info_count_line);
        TextView infoNoCountTv = view.findViewById(R.id.cafe_info_no_count_title);
        TextView infoTv = view.findViewById(R.id.cafe_info);
        TextView linkTv = view.findViewById(R.id.menu_link_text);

        // Icon top margin is the size config's scaled value for 72, and its right margin is 15dp
        // in landscape or 24dp in portrait.
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconImg.getLayoutParams();
        iconParams.setMargins(0, SdkState.getSizeConfig().scale(72), SdkState.isLandscape()? DisplayUtils.dpToPx(15) : DisplayUtils.dpToPx(24), 0);

        RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) cafeInfoLayout.getLayoutParams();
        infoParams.setMargins(0, 0, 0, SdkState.isLandscape()? DisplayUtils.dpToPx(15) : DisplayUtils.dpToPx(18));

        // Heights are unscaled design values passed to the size config: 144 for the cover image
        // and its dim overlay, 96 for the gradient.
        SdkState.getSizeConfig().setSize(backgroundImg, RelativeLayout.LayoutParams.MATCH_PARENT, 144);
        SdkState.getSizeConfig().setSize(backgroundGradationLayout, RelativeLayout.LayoutParams.MATCH_PARENT, 96);
        SdkState.getSizeConfig().setSize(backgroundDimmedLayout, RelativeLayout.LayoutParams.MATCH_PARENT, 144);
        SdkState.getSizeConfig().setSize(iconImg, 96, 96);
        // The logo box is 56x14 in plug mode and 86x18 otherwise, matching the local drawable or
        // the remote logo loaded just below.
        SdkState.getSizeConfig().setSize(logoImg, SdkState.isPlugMode() ? 56 : 86, SdkState.isPlugMode() ? 14 : 18);

        Glide.with(getContext())
                .load(SdkState.isPlugMode() ? PlugResources.LOGO_DRAWABLE : DEFAULT_LOGO_URL)
                .into(logoImg);

        // Glide target that turns the loaded icon bitmap into a rounded drawable instead of
        // setting it directly.
        BitmapImageViewTarget imageViewTarget = new BitmapImageViewTarget(iconImg) {
            @Override
            protected void setResource(Bitmap resource) {
                // isAttachedToWindow and getResources belong to the enclosing fragment view, so a
                // bitmap that arrives after the view has left the window is dropped.
                if (!isAttachedToWindow()) {
                    return;
                }
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                // Corners are rounded by the scaled value for 19 on a 96-unit icon, giving a
                // rounded square rather than a circle.
                circularBitmapDrawable.setCornerRadius(SdkState.getSizeConfig().scale(19));
                setDrawable(circularBitmapDrawable);
            }
        };

        int defaultDrawableId;
        if (SdkState.isPlugMode()) {
            defaultDrawableId = R.drawable.pl_img_thumb_none;
        } else {
            defaultDrawableId = R.drawable.cf_img_thumb_none;
        }
        // With no icon URL the placeholder drawable itself is loaded through the same target, so
        // it gets the same rounded corners.
        if (TextUtils.isEmpty(cafeInfo.iconImageUrl)) {
            Glide.with(getContext())
                    .load(defaultDrawableId)
                    .asBitmap().fitCenter().into(imageViewTarget);
        } else {
            Glide.with(getContext())
                    .load(cafeInfo.iconImageUrl)
                    .asBitmap()
                    .placeholder(defaultDrawableId)
                    .fitCenter()
                    .into(imageViewTarget);
        }

        // Clearing the bitmap first removes any cover left from an earlier bind before the
        // translucent fallback colour is applied.
        if (TextUtils.isEmpty(cafeInfo.topCoverImageUrl)) {
            backgroundImg.setImageBitmap(null);
            backgroundImg.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black2_opacity_20));
        } else {
            Glide.with(getContext())
                    .load(cafeInfo.topCoverImageUrl)
                    .asBitmap()
                    .into(backgroundImg);
        }
        cafeNameTv.setText(cafeInfo.cafeName);

        // Shows the first manager's nickname plus a count of the others; with three managers,
        // cafe_manager_count is formatted with 2 and appended, and with one manager only the
        // nickname appears.
        if (cafeInfo.managers != null && cafeInfo.managers.size() > 0) {
            StringBuilder managers = new StringBuilder();
            managers.append(cafeInfo.managers.get(0).nickname);
            if (cafeInfo.managers.size() > 1) {
                managers.append(
                        String.format(
                                getStringResource(R.string.cafe_manager_count),
                                cafeInfo.managers.size() - 1));
            }
            memberNameTv.setText(managers.toString());
        }
        memberCountTv.setText(getFormattedString(R.string.count_format, cafeInfo.memberCount));

        // Today's visit count is filled only outside plug mode, matching the visibility switch of
        // its layout further down.
        if (!SdkState.isPlugMode()) {
            todayVisitCountTv.setText(getFormattedString(R.string.count_format, cafeInfo.todayVisitCount));
        }
        articleCountTv.setText(getFormattedString(R.string.count_format, cafeInfo.articleCount));

        infoTv.setText(cafeInfo.desc);

        // The click does nothing when cafeUrl is empty, even though the text is still set from it.
        linkTv.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View v) {
                if (!TextUtils.isEmpty(cafeInfo.cafeUrl)) {
                    UrlUtils.openUrl(getContext(), cafeInfo.cafeUrl, -1);
                }
            }
        });
        linkTv.setText(cafeInfo.cafeUrl);

        View todayVisitLayout = view.findViewById(R.id.today_visit_layout);
        View todayVisitDivider = view.findViewById(R.id.today_visit_divider);
        if (SdkState.isPlugMode()) {
            todayVisitLayout.setVisibility(View.GONE);
            todayVisitDivider.setVisibility(View.GONE);
        } else {
            todayVisitLayout.setVisibility(View.VISIBLE);
            todayVisitDivider.setVisibility(View.VISIBLE);
        }

        // Revealed only here, after every field has been bound.
        view.findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);

        // isCountHidden hides the count row and its divider and shows the no-count title instead.
        if (countInfo.isCountHidden()) {
            cafeCountLayout.setVisibility(View.GONE);
            infoLine.setVisibility(View.GONE);
            infoNoCountTv.setVisibility(View.VISIBLE);
        } else {
            cafeCountLayout.setVisibility(View.VISIBLE);
            infoLine.setVisibility(View.VISIBLE);
            infoNoCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Both requests must succeed in order; the outer response is kept final so the inner callback
     * can pass it to bindCafeInfo.
     */
    @Override
    public void loadData() {

        CafeRequest.request(getContext(), new RequestListener<Response>() {
            @Override
            public void onSuccess(@NonNull final Response cafeResponse) {
                CafeInfoRequest.create()
                        .showProgress(true)
                        .execute(getContext(), new RequestListener<Responses.CafeInfoResponse>() {
                            @Override
                            public void onSuccess(@NonNull Responses.CafeInfoResponse cafeInfo) {
                                // The first response is cast to CafeResponse here, so CafeRequest
                                // is expected to deliver that type.
                                bindCafeInfo(CafeInfoFragmentView.this, cafeInfo, (Responses.CafeResponse) cafeResponse);
                            }

                            @Override
                            public void onFailure(@NonNull PlugError error) {
                                // A failure of the second request is reported the same way as one
                                // of the first, and nothing is bound.
                                showError(error);
                            }
                        });
            }

            @Override
            public void onFailure(@NonNull PlugError error) {
                showError(error);
            }
        });
    }
}
