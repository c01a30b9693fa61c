/*
 * Builds a store card picture from the JSON passed as the "share" intent extra, then lets the user
 * save it to storage or share it. initData parses the JSON and loads a banner bitmap with Glide.
 * The load callback scales the banner to the fixed card width and posts message 0. The handler
 * then fills in the title, avatar, QR code and file name from the JSON. Save and share both render
 * the visible card layout into genBitmap through generateImage. Because the handler reads
 * shareJson, it has to be set before any load callback fires, which initData does.
 */
package com.ixnera.cp.sdls.mall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.ixnera.cp.sdls.mall.R;
import com.ixnera.cp.sdls.mall.app.CustomApplication;
import com.ixnera.cp.sdls.mall.share.ShareBean;
import com.ixnera.cp.sdls.mall.share.ShareUtils;
import com.ixnera.cp.sdls.mall.util.ImageUtils;
import com.ixnera.cp.sdls.mall.util.QrCodeUtil;
import com.ixnera.cp.sdls.mall.util.TimeUtils;
import com.ixnera.cp.sdls.mall.widget.RoundCornerImageView;
import com.photoselector.util.SimpleDialogUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class ShareStoreCardActivity extends Activity {

    Unbinder unbinder;

    /**
     * Raw "share" extra; it stays null when the extra is absent, and then nothing is parsed or
     * loaded.
     */
    String strShare = "";
    /**
     * Stays empty until the handler has processed message 0 after a banner load.
     */
    String showImgName = "";

    JSONObject shareJson = null;

    @BindView(R.id.ly_share_store_card)
    LinearLayout ly_share_store_card;
    @BindView(R.id.tv_share_store_card_title)
    TextView tv_share_store_card_title;
    @BindView(R.id.iv_share_store_bg)
    RoundCornerImageView iv_share_store_bg;
    @BindView(R.id.iv_share_store_image)
    RoundCornerImageView iv_share_store_image;
    @BindView(R.id.tv_share_store_name)
    TextView tv_share_store_name;
    @BindView(R.id.iv_share_store_qrcode)
    ImageView iv_share_store_qrcode;

    @BindView(R.id.rl_store_card_info)
    RelativeLayout rl_store_card_info;

    @BindView(R.id.ly_store_card_qrcode)
    LinearLayout ly_store_card_qrcode;

    ShareUtils shareUtils;

    ArrayList<Uri> bmUris = new ArrayList<>();

    Bitmap genBitmap;
    Bitmap bitmap;
    /**
     * width is the card width derived from the screen; height is computed from the banner's aspect
     * ratio in the load callbacks.
     */
    int width, height;

    int qrcodeWidth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_store_card);
        unbinder = ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            strShare = getIntent().getStringExtra("share");
        }
        //分享工具类
        shareUtils = new ShareUtils(this);

        //二维码尺寸
        qrcodeWidth = (int) getResources().getDimension(R.dimen.dimen_110);
        //两边距离30
        width = CustomApplication.WIDTH - (int) getResources().getDimension(R.dimen.dimen_60);
        // A malformed JSON string throws and is swallowed here, which leaves shareJson null and
        // starts no image load, so the card is never filled in.
        try {
            if (strShare != null) {
                shareJson = new JSONObject(strShare);
                String banner = shareJson.optString("banner");
                // optString gives "" for an absent key and "null" for a JSON null, so both fall
                // back to the bundled background, as does a value that is no web address.
                if (banner.endsWith("null") || !banner.contains("http")) {
                    //默认图片
                    getSelectBitmap(R.drawable.img_store_bg);
                } else {
                    getSelectBitmap(banner);
                }
            }
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.rl_share_store_card_back)
    public void windowFinish() {
        finish();
    }

    //保存图片到本地
    @OnClick(R.id.rl_store_card_save)
    public void saveStoreCard() {
        // generateImage returns true in every case, so genBitmap is the real check; it is null
        // when the card layout is not visible.
        boolean isGenerate = generateImage();
        if (isGenerate && genBitmap != null) {
            saveImageUri();
            // saveImageUri clears bmUris first, so an empty list here means this save produced no
            // existing file.
            SimpleDialogUtils.showPromptDialog(this, bmUris.isEmpty() ? "图片保存失败" : "图片保存成功", true);
        }
    }

    @OnClick(R.id.tv_share_store_card_finish)
    public void shareStoreCard() {
        if (shareUtils != null) {
            // A null bean means nothing is handed to ShareUtils.
            ShareBean shareBean = generateShareBean();
            if (shareBean != null) {
                shareUtils.share(shareBean, false);
            }
        }
    }

    private ShareBean generateShareBean() {
        ShareBean bean = null;
        boolean isGenerate = generateImage();
        if (isGenerate) {
            bean = new ShareBean(3);
            bean.setPicture(genBitmap);
        }
        return bean;
    }

    private void getSelectBitmap(String imageUrl) {
        // Only a null URL or one containing "http" is requested; initData sends any other banner
        // value to the bundled background.
        if (imageUrl == null || imageUrl.contains("http")) {
            // SIZE_ORIGINAL on both sides keeps resource at its source dimensions for the ratio
            // below.
            Glide.with(this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    //宽高比例不变，重新计算后的宽高
                    int imageWidth = resource.getWidth();
                    int imageHeight = resource.getHeight();
                    // Multiplying before dividing keeps integer precision: width 660 and a
                    // 1200x600 banner give 660*600/1200 = 330.
                    height = width * imageHeight / imageWidth;
                    bitmap = resource;

                    SimpleDialogUtils.dismiss();
                    // The layout changes are deferred to the handler rather than made inside the
                    // Glide callback.
                    handler.sendEmptyMessage(0);
                }
            });
        }
    }

    private void getSelectBitmap(int resourceId) {
        // Same scaling as the URL overload, but the source is the bundled drawable used when the
        // banner is unusable.
        Glide.with(this).load(resourceId).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                //宽高比例不变，重新计算后的宽高
                int imageWidth = resource.getWidth();
                int imageHeight = resource.getHeight();
                height = width * imageHeight / imageWidth;
                bitmap = resource;

                SimpleDialogUtils.dismiss();
                handler.sendEmptyMessage(0);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The background view takes exactly the scaled banner size, so the card keeps
                    // the banner's aspect ratio.
                    iv_share_store_bg.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                    iv_share_store_bg.setImageBitmap(bitmap);

                    tv_share_store_name.setText(shareJson.optString("title"));
                    tv_share_store_card_title.setText(shareJson.optString("title"));

                    String image = shareJson.optString("image");
                    //商户头像
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_share_store_image.getLayoutParams();
                    // The avatar straddles the banner's bottom edge: with height 330 and dimen_40
                    // at 40 px, the top margin is 290.
                    lp.topMargin = height - (int) getResources().getDimension(R.dimen.dimen_40);
                    //居中显示
                    lp.leftMargin = (width - (int) getResources().getDimension(R.dimen.dimen_80)) / 2;
                    iv_share_store_image.setLayoutParams(lp);

                    Glide.with(ShareStoreCardActivity.this).load(image).into(iv_share_store_image);
                    //二维码
                    String qrcode = shareJson.optString("url");
                    // Encodes the JSON "url" value into a square bitmap of qrcodeWidth pixels per
                    // side.
                    Bitmap qrcodeBimp = QrCodeUtil.createQRImage(qrcode, qrcodeWidth, qrcodeWidth);
                    iv_share_store_qrcode.setImageBitmap(qrcodeBimp);
                    //图片名称
                    String timeString = String.valueOf(TimeUtils.getCurrentTimeInLong());
                    // The name is fixed once per banner load, so repeated saves in one session
                    // reuse the same file name.
                    showImgName = timeString + ".jpg";
                    break;
            }
        }
    };

    //返回当前view的转换图片
    private boolean generateImage() {
        // Renders the card only while it is visible; otherwise genBitmap is reset to null so a
        // stale image is not reused.
        int imgVisible = ly_share_store_card.getVisibility();

        if (imgVisible == View.VISIBLE) {
            genBitmap = ImageUtils.getBitmapByView2(ly_share_store_card);
        } else {
            genBitmap = null;
        }
        return true;
    }

    //保存图片到本地并通知媒体库扫描
    public void saveImageUri() {
        if (genBitmap == null) {
            return;
        }
        //保存图片到本地
        bmUris.clear();
        // Writes the bitmap under the "sdls/StoreCard" folder using the timestamped name.
        File file = ImageUtils.bitMap2File(genBitmap, "sdls/StoreCard", showImgName);
        if (file != null && file.exists() && file.isFile()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri imageContentUri = ImageUtils.getImageContentUri(this, file);
                bmUris.add(imageContentUri);
            } else {
                Uri imageUri = Uri.fromFile(file);
                bmUris.add(imageUri);
            }
        }

        if (bmUris != null && bmUris.size() > 0) {
            int size = bmUris.size();
            for (int i = 0; i < size; i++) {
                // Each broadcast asks the media scanner to index the saved file so that it shows
                // up in gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(bmUris.get(i));
                sendBroadcast(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the ButterKnife bindings created in onCreate, nulling the view fields.
        unbinder.unbind();

        // This only drops the references; the bitmaps are not recycled here.
        if (genBitmap != null) {
            genBitmap = null;
        }
        if (bitmap != null) {
            bitmap = null;
        }
    }
}
