/*
 * Displays one message: the title extra as plain text and the context extra parsed as HTML, with
 * links made clickable. It loads no data of its own.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.method.LinkMovementMethod;

import butterknife.BindView;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_news_detail,
        toolbarTitle = R.string.news
)
public class NewsActivity extends BaseAppActivity {
    @BindView(R.id.tilte)
    AppCompatTextView tilte;
    @BindView(R.id.context)
    AppCompatTextView context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initParameter() {

    }

    @Override
    public void initView() {
        tilte.setText(getIntent().getStringExtra("title"));
        // fromHtml turns the markup into styled text; the LinkMovementMethod set next is what lets
        // its links respond to taps.
        context.setText(Html.fromHtml(getIntent().getStringExtra("context")));
        context.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void finishActivity() {
        onBackPressed();
    }
}
