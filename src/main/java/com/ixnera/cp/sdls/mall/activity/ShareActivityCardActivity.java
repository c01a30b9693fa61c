/*
 * Builds a shareable card for an activity from the JSON passed in the "share" intent extra. Glide
 * loads the JSON's image, and the callback scales it to the card width and posts message 0 to the
 * handler. The handler then fills in the title, the image and a QR code of the "url" value, and
 * picks a timestamp file name. Save renders the card layout to a bitmap, writes it under
 * "sdls/ActivityCard" and broadcasts a media scan. Share renders the same bitmap into a ShareBean.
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

/**
 * 创建活动名片
 */

public class ShareActivityCardActivity extends Activity {

    //分享数据
    String strShare = "";
    /**
     * File name for the saved card. It stays empty until the handler processes message 0, so
     * saving before the image arrives passes an empty name.
     */
    String showImgName = "";

    /**
     * Side length in pixels of the square QR bitmap, read from dimen_116.
     */
    int qrcodeWidth;
    int height;
    /**
     * Card image width: the screen width minus the dimen_60 margin. The height is derived later,
     * in the Glide callback.
     */
    int width;

    //生成图
    Bitmap genBitmap;
    /**
     * The downloaded source image, as opposed to genBitmap, which is the rendered card.
     */
    Bitmap bitmap;

    JSONObject shareJson = null;
    /**
     * Uris of the last saved card. Each save clears the list first, so an empty list means that
     * save failed.
     */
    ArrayList<Uri> bmUris = new ArrayList<>();

    ShareUtils shareUtils;
    Unbinder unbinder;

    //活动名片
    @BindView(R.id.ly_share_activity_card)
    LinearLayout ly_share_activity_card;

    //活动名字
    @BindView(R.id.tv_share_activity_name)
    TextView tv_share_activity_name;

    //活动图片
    @BindView(R.id.iv_share_activity_img)
    RoundCornerImageView iv_share_activity_img;

    //活动标题
    @BindView(R.id.tv_share_activity_card_title)
    TextView tv_share_activity_card_title;

    //二维码
    @BindView(R.id.iv_share_activity_qrcode)
    ImageView iv_share_activity_qrcode;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Only message 0 is handled. The Glide callback sends it after bitmap and height are
            // set.
            switch (msg.what){

                case 0:

                    // Fixed layout params keep the image at the scaled aspect ratio when the card
                    // is rendered.
                    iv_share_activity_img.setLayoutParams(new LinearLayout.LayoutParams(width,height));
                    iv_share_activity_img.setImageBitmap(bitmap);

                    // optString returns an empty string when "title" is missing.
                    tv_share_activity_name.setText(shareJson.optString("title"));
                    tv_share_activity_card_title.setText(shareJson.optString("title"));

                    String qrcode = shareJson.optString("url");
                    Bitmap qrcodeBimp = QrCodeUtil.createQRImage(qrcode, qrcodeWidth, qrcodeWidth);
                    iv_share_activity_qrcode.setImageBitmap(qrcodeBimp);

                    // The current time gives each loaded card its own file name.
                    String timeString = String.valueOf(TimeUtils.getCurrentTimeInLong());
                    showImgName = timeString + ".jpg";

                    break;

            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_activity_card);
        unbinder = ButterKnife.bind(this);
        initData();

    }

    private void initData(){
        if (getIntent() != null){
            strShare = getIntent().getStringExtra("share");
        }

        shareUtils = new ShareUtils(this);

        qrcodeWidth = (int) getResources().getDimension(R.dimen.dimen_116);

        width = CustomApplication.WIDTH - (int)getResources().getDimension(R.dimen.dimen_60);

        try {
            // getStringExtra returns null when the extra is absent. Then shareJson stays null and
            // no image is loaded.
            if (strShare != null){

                shareJson = new JSONObject(strShare);

                String image = shareJson.optString("image");

                // Skips an empty image value and text ending in "null", such as a stringified
                // null.
                if (!image.isEmpty() && !image.endsWith("null")) {
                    getSelectBitmap(image);
                }
            }

        } catch (Exception e) {

        }

    }

   @OnClick(R.id.rl_share_activity_card_back)
   public void  windowFinish(){
        finish();
   }

    @OnClick(R.id.rl_activity_card_save)
    public void  saveActivityCard(){
        // generateImage returns true on every path, so only genBitmap decides whether a save
        // happens.
        boolean isGenerate = generateImage();

        if (isGenerate && genBitmap != null){
            saveImageUri();
            // Shows failure text when saveImageUri added no Uri.
            SimpleDialogUtils.showPromptDialog(this,bmUris.isEmpty() ? "图片保存失败" : "图片保存成功",true);
        }
    }

    @OnClick(R.id.tv_share_activity_card_finish)
    public void  shareActivityCard(){
        if (shareUtils != null){
            ShareBean shareBean = generateShareBean();

            if (shareBean != null){
                shareUtils.share(shareBean,false);
            }
        }
    }

    /**
     * 分享转换bitmap
     * @param bitmappath
     */
    private void getSelectBitmap(final String bitmappath) {
        // Only a null path or one containing "http" is loaded. Any other path leaves the card
        // unfilled, because the handler is never messaged.
        if (bitmappath == null || bitmappath.contains("http")) {
            // SIZE_ORIGINAL keeps the image at full resolution, so its real dimensions drive the
            // aspect ratio.
            Glide.with(this).load(bitmappath).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int imageWidth = resource.getWidth();
                            int imageHeight = resource.getHeight();
                            // Multiplying before dividing keeps integer precision. Example: width
                            // 1020 and an 800x600 image give 1020*600/800 = 765.
                            height = width *  imageHeight / imageWidth;
                            bitmap = resource;
                            SimpleDialogUtils.dismiss();
                            // The UI work is handed to the handler rather than done in the
                            // callback.
                            handler.sendEmptyMessage(0);
                        }
            });
        }
    }

    private ShareBean generateShareBean(){
        ShareBean shareBean = null;

        // genBitmap may be null when the card is hidden, and the bean still gets it.
        boolean isGenerate = generateImage();

        if (isGenerate){
            shareBean = new ShareBean(3);
            shareBean.setPicture(genBitmap);
        }

        return shareBean;
    }

    /**
     * 生成图片
     */
    private boolean generateImage(){

        // The layout is rendered only while visible; otherwise any earlier render is dropped.
        int imgVisible = ly_share_activity_card.getVisibility();

        if (imgVisible == View.VISIBLE){

            genBitmap = ImageUtils.getBitmapByView2(ly_share_activity_card);

        }else {
            genBitmap = null;
        }

        return true;
    }

    public void saveImageUri(){

        if (genBitmap != null){

            bmUris.clear();
            File file = ImageUtils.bitMap2File(genBitmap,"sdls/ActivityCard",showImgName);

            if (file != null && file.exists() && file.isFile()) {
                // From Android N on, a content Uri comes from ImageUtils; older versions use a
                // plain file Uri.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){//7.0以上
                    Uri imagePathUri = ImageUtils.getImageContentUri(this, file);
                    bmUris.add(imagePathUri);
                }else {
                    Uri imagePathUri = Uri.fromFile(file);
                    bmUris.add(imagePathUri);
                }
            }

            // A media scanner broadcast for each Uri lets the gallery list the file. This code
            // adds at most one.
            if (bmUris != null && bmUris.size() > 0) {
                int size = bmUris.size();
                for (int i = 0; i < size; i++) {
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

        // Releases the ButterKnife view bindings made in onCreate.
        unbinder.unbind();

        // Only drops the references; the bitmaps are not recycled here.
        if (genBitmap != null){
           genBitmap =null;
        }

        if (bitmap != null){
            bitmap = null;
        }

    }
}
