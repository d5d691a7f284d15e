/*
 * Opens the link shown in a lesson row. On click it reads the holder's detail view text as a URI
 * and starts an ACTION_VIEW intent aimed at the YouTube app. That target is dropped when the
 * package manager finds no activity that can handle the intent.
 */
package app.academy.listeners;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.telmevex.academy.LessonActivity;

import java.util.List;

public class VideoLinkClickListener implements View.OnClickListener {

    public final LessonActivity.LessonAdapter adapter;
    public final LessonActivity.LessonAdapter.ItemViewHolder holder;

    public VideoLinkClickListener(LessonActivity.LessonAdapter adapter,
                                  LessonActivity.LessonAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(holder.getDetailView().getText().toString()));
        // This flag lets startActivity work even when the adapter's Context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.google.android.youtube");

        // fall back to any app that can open the link when YouTube is not installed
        List<ResolveInfo> list = adapter.getContext().getPackageManager().queryIntentActivities(intent, 0);
        if (list.size() <= 0) {
            intent.setPackage(null);
        }

        adapter.getContext().startActivity(intent);
    }
}
