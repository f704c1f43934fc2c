/*
 * Shows a centered square crop of the image whose file path arrives in the "path" extra. On
 * confirm it writes the crop as a JPEG in the cache directory and returns that file's path in the
 * "path" extra with RESULT_OK.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.utils.ToastView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片：取图片 "path" 居中的正方形，确定后存成 JPEG，结果的 "path" 是新文件
 */
public class CutPictureAty extends Activity {
    /**
     * Crop built once in onCreate and kept so the confirm click can compress it.
     */
    private Bitmap cut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutpicture);
        Bitmap src = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        if (src == null) {
            ToastView.showShort(this, "图片没找到");
            finish();
            return;
        }
        // The side is the shorter edge and the offsets split the surplus evenly, e.g. a 1200x800
        // image gives side 800 at x 200, y 0.
        int side = Math.min(src.getWidth(), src.getHeight());
        cut = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        ((ImageView) findViewById(R.id.img_cutpicture)).setImageBitmap(cut);
        findViewById(R.id.tv_cutpicture_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The millisecond timestamp gives each save a new name, so earlier crops in the
                // cache are not overwritten.
                File file = new File(getCacheDir(), "cut_" + System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (IOException e) {
                    ToastView.showShort(CutPictureAty.this, "图片保存失败");
                    // On a failed write the screen stays open and no result is set, so the user
                    // can press confirm again.
                    return;
                }
                Intent data = new Intent();
                data.putExtra("path", file.getAbsolutePath());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * 返回
     */
    public void backClick(View view) {
        finish();
    }
}
