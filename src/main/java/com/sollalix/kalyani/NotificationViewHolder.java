/*
 * Holds the title and description views of one notification row, looked up once when the row is
 * created, along with the Notification the adapter last bound to it.
 */
package com.sollalix.kalyani;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sollalix.kalyani.api.dto.Notification;

public class NotificationViewHolder extends RecyclerView.ViewHolder{
    TextView titleView;
    TextView descriptionView;
    private Notification notification;

    public NotificationViewHolder(View itemView) {
        super(itemView);
        titleView=itemView.findViewById(R.id.textnoti);
        descriptionView=itemView.findViewById(R.id.textDes);
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
