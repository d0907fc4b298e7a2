/*
 * Binds a list of Notification objects to RecyclerView rows, inflating one row layout per item and
 * filling in its title and description. It keeps the list it is given as its own, so
 * addToNotifications grows the caller's list, and the caller calls notifyDataSetChanged
 * afterwards.
 */
package com.sollalix.kalyani;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.kalyani.api.dto.Notification;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> {
    private Context context;
    private List<Notification> data;

    /**
     * Leaves context and data null; only the two-argument constructor sets them.
     */
    public NotificationAdapter() {
    }

    public NotificationAdapter(Context context, List<Notification> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_notification_adapter, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        // The holder also keeps the Notification it shows, so a row's view can be traced back to
        // its item.
        Notification notification = data.get(position);
        holder.setNotification(notification);
        Log.i("notification holder", notification.getTitle());
        holder.titleView.setText(notification.getTitle());
        holder.descriptionView.setText(notification.getDescription());
    }

    /**
     * Appends in place to the held list and notifies no one; the caller refreshes the view.
     */
    public void addToNotifications(List<Notification> data) {
        this.data.addAll(data);
    }

    public List<Notification> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
