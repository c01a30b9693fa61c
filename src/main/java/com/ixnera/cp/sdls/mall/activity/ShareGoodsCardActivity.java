/*
 * Shows a shareable goods card built from a JSON string passed in the "share" intent extra. The
 * image named in the JSON is loaded with Glide and scaled to the card width, and a handler message
 * then fills in the image, title, price and a QR code of the JSON url. The buttons capture the
 * visible card layout as a bitmap. That bitmap is either written to storage and announced to the
 * media scanner, or wrapped in a ShareBean and handed to ShareUtils. The card text and showImgName
 * stay empty until the image has finished loading.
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

public class ShareGoodsCardActivity extends Activity {
    @BindView(R.id.ly_share_goods_card)
    LinearLayout ly_share_goods_card;
    @BindView(R.id.iv_goods_card_image)
    RoundCornerImageView iv_goods_card_image;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_price_sign)
    TextView tv_goods_price_sign;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.iv_share_goods_qrcode)
    ImageView iv_share_goods_qrcode;
    @BindView(R.id.rl_goods_card_info)
    RelativeLayout rl_goods_card_info;
    @BindView(R.id.ly_goods_card_qrcode)
    LinearLayout ly_goods_card_qrcode;
    @BindView(R.id.ly_goods_card)
    LinearLayout ly_goods_card;
    @BindView(R.id.tv_share_goods_card_title)
    TextView tv_share_goods_card_title;
    Unbinder unbinder;
    /**
     * Replaced in initData by the intent extra, which is null when the extra is absent.
     */
    String strShare = "";
    /**
     * Stays null unless the extra parses as JSON; the handler reads it, but its message is only
     * sent after a parse has succeeded.
     */
    JSONObject shareJson = null;
    ShareUtils shareUtils;
    /**
     * Holds the URI of the most recently saved card; saveImageUri clears it first, so it holds
     * zero or one entry, and saveCard reports failure when it is empty.
     */
    ArrayList<Uri> bmUris = new ArrayList<>();

    Bitmap bitmap;
    private Bitmap genBitmap;
    String showImgName = "";
    /**
     * Sizes in pixels: qrcodeWidth is the side of the QR code, width is the card image width, and
     * height is derived from the loaded image's aspect ratio.
     */
    int qrcodeWidth;
    int width;
    int height;

    /**
     * Created while the activity is constructed, so it is bound to the main looper and its view
     * updates run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The fixed width and the aspect-derived height make the image fill the card
                    // width without distortion.
                    iv_goods_card_image.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    iv_goods_card_image.setImageBitmap(bitmap);
                    String title = shareJson.optString("title");
                    tv_goods_name.setText(title);
                    tv_goods_price.setText(shareJson.optString("price"));
                    tv_goods_price_sign.setText("¥");
                    tv_share_goods_card_title.setText(shareJson.optString("title"));
                    String qrcode = shareJson.optString("url");
                    // Encodes the share url as a square QR bitmap that is qrcodeWidth pixels on
                    // each side.
                    Bitmap qrcodeBimp =  QrCodeUtil.createQRImage(qrcode, qrcodeWidth, qrcodeWidth);
                    iv_share_goods_qrcode.setImageBitmap(qrcodeBimp);
                    // The saved file is named after the current time value, so each time the card
                    // is filled it gets a new name.
                    String timeString = String.valueOf(TimeUtils.getCurrentTimeInLong());
                    showImgName = timeString + ".jpg";
                    break;

                default:
                    break;
            }
        }
    };



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_goods_card);
        unbinder = ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            strShare = getIntent().getStringExtra("share");
        }
        shareUtils = new ShareUtils(this);
        qrcodeWidth =(int)getResources().getDimension(R.dimen.dimen_110);
        // The card image width is the screen width stored in CustomApplication minus a fixed
        // margin dimension.
        width = CustomApplication.WIDTH - (int)getResources().getDimension(R.dimen.dimen_60);
        // A missing or malformed extra leaves shareJson null, so no image load starts and the card
        // stays empty.
        try {
            if (strShare != null) {
                shareJson = new JSONObject(strShare);
                String image = shareJson.optString("image");
                getSelectBitmap(image);
            }

        }catch (Exception e) {

        }
    }

    //关闭页面
    @OnClick(R.id.rl_share_goods_card_back) public void windowFinish() {
        finish();
    }
    //保存卡券图片
    @OnClick(R.id.rl_select_share_card_save) public void saveCard() {
        // generateImage always returns true, so the real gate is genBitmap; it is null when the
        // card layout is not visible, and then nothing is saved and no prompt appears.
        boolean isGenerate = generateImage();
        if (isGenerate) {
            if (genBitmap != null) {
                saveImageUri();
                SimpleDialogUtils.showPromptDialog(ShareGoodsCardActivity.this,bmUris.isEmpty() ? "图片保存失败" : "图片保存成功", true);
            }
        }
    }
    //分享到
    @OnClick(R.id.tv_share_goods_card_finish) public void showShare() {
        if (shareUtils != null) {
            // generateShareBean captures the card again, so the shared picture reflects the card
            // as it looks when the button is pressed.
            ShareBean shareBean = generateShareBean();
            if (shareBean != null) {
                shareUtils.share(shareBean, false);
            }
        }
    }

    private ShareBean generateShareBean() {
        boolean isGenerate = generateImage();
        ShareBean bean = null;
        if (isGenerate) {
            // The bean is built around the captured card bitmap as its picture.
            bean = new ShareBean(3);
            bean.setPicture(genBitmap);
        }
        return bean;
    }


    //加载web图片
    private void getSelectBitmap(String imageUrl) {
        // Only values containing "http" are fetched; any other string, such as a local path,
        // starts no load, and the card is never filled.
        if (imageUrl == null || imageUrl.contains("http")) {
            Glide.with(this)
                    .load(imageUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int imageWidth = resource.getWidth();
                            int imageHeight = resource.getHeight();
                            // Integer arithmetic with the product taken first: with width 1020 and
                            // an 800x600 image, height is 1020 * 600 / 800 = 765, and dividing
                            // first would truncate the ratio to 0.
                            height = width * imageHeight / imageWidth;
                            bitmap = resource;
                            // Closes any dialog shown through SimpleDialogUtils before the card is
                            // filled.
                            SimpleDialogUtils.dismiss();
                            // Hands the view update to the handler instead of touching the views
                            // directly in this callback.
                            handler.sendEmptyMessage(0);
                        }
                    });
        }
    }
    private boolean generateImage(){
        // Renders the whole card layout, QR code included, into genBitmap; a hidden card yields
        // null, and the method returns true either way.
        int imgVisible = ly_share_goods_card.getVisibility();
        if(imgVisible == View.VISIBLE){
            genBitmap = ImageUtils.getBitmapByView2(ly_share_goods_card);
        }else{
            genBitmap = null;
        }
        return true;
    }
    public void saveImageUri() {
        if (genBitmap != null) {
            bmUris.clear();
            // Writes the bitmap as showImgName under sdls/GoodsCards; a null result or a missing
            // file leaves bmUris empty.
            File file = ImageUtils.bitMap2File(genBitmap,"sdls/GoodsCards", showImgName);
            if (file != null) {
                if (file.exists() && file.isFile()) {
                    //添加到公共媒体库
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri imageContentUri = ImageUtils.getImageContentUri(this, file);
                        bmUris.add(imageContentUri);
                    } else {
                        Uri imageUri = Uri.fromFile(file);
                        bmUris.add(imageUri);
                    }
                }
            }

            if (bmUris != null && bmUris.size() > 0) {
                int size = bmUris.size();
                for (int i = 0; i < size; i++) {
                    // Each broadcast asks the media scanner to index the saved image so that it
                    // appears in the gallery.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(bmUris.get(i));
                    sendBroadcast(intent);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound views and detaches the click listeners, and then the bitmap
        // fields are dropped so the activity no longer references them.
        unbinder.unbind();
        if (genBitmap != null) {
            genBitmap = null;
        }
        if (bitmap != null) {
            bitmap = null;
        }
    }
}
