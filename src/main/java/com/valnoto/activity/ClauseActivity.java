/*
 * Loads the raw text resource xieyi, decodes it as UTF-8 into a TextView, and closes the screen
 * from its back button.
 */
package com.valnoto.activity;

import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class ClauseActivity extends BaseActivity {
    private TextView clauseText;

    @Override
    protected int setContentViewResId() {
        return R.layout.clause_activity;
    }

    @Override
    protected void initData() {

        try {
            InputStream is = getResources().openRawResource(R.raw.xieyi);
            // available() is taken as the full size and read in one call; any exception is only
            // printed, so the text stays empty.
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            clauseText.setText(EncodingUtils.getString(buffer, "UTF-8"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        clauseText = (TextView) findViewById(R.id.clause_txt);
        ImageView finishButton = (ImageView) findViewById(R.id.back);
        finishButton.setOnClickListener(new ClauseFinishClickListener(this));
    }
}
