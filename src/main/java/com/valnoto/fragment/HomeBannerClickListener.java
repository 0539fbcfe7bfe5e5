/*
 * Opens what a tapped home banner links to. The a_href of the banner at the stored position is
 * split at its first dot, and the prefix chooses team details, competition details or a VIEW
 * intent on the site's ShowPage path.
 */
package com.valnoto.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valnoto.activity.CompetitionDetailsActivity;
import com.valnoto.activity.TeamDetailsActivity;
import com.valnoto.bean.HomebanarsBean;
import com.valnoto.util.AppUtils;

import java.util.ArrayList;

class HomeBannerClickListener implements View.OnClickListener {
    private final ArrayList banners;
    private final int position;
    final HomeFragment fragment;

    HomeBannerClickListener(HomeFragment homeFragment, ArrayList banners, int position) {
        this.fragment = homeFragment;
        this.banners = banners;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String a_href = ((HomebanarsBean.Data) this.banners.get(this.position)).getA_href();
        // Blank links, and links whose first dot is at index 0 or missing, do nothing; for example
        // ".aspx" is skipped.
        if (!AppUtils.isEmpty(a_href) && a_href.indexOf(".") > 0) {
            String substring = a_href.substring(0, a_href.indexOf("."));
            Intent intent;
            if (substring.equals("TeamHome")) {
                // The id is all the text after the first "=". For example, "TeamHome.aspx?id=12"
                // gives id "12"; with no "=", indexOf is -1, so the whole link becomes the id.
                substring = a_href.substring(a_href.indexOf("=") + 1, a_href.length());
                intent = new Intent(this.fragment.context, TeamDetailsActivity.class);
                intent.putExtra("tag", "banner");
                intent.putExtra("id", substring);
            } else if (substring.equals("event_details")) {
                substring = a_href.substring(a_href.indexOf("=") + 1, a_href.length());
                intent = new Intent(this.fragment.context, CompetitionDetailsActivity.class);
                intent.putExtra("tag", "banner");
                intent.putExtra("id", substring);
            } else {
                intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.site.example/ShowPage/" + a_href));
            }
            this.fragment.startActivity(intent);
        }
    }
}
