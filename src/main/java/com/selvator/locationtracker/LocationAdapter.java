/*
 * Binds Locations objects to list rows. Each row view is inflated from the layout id given at
 * construction, or reused when the list passes one back, and its time, latitude, longitude and
 * address text fields are filled from the item at that position.
 */
package com.selvator.locationtracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class LocationAdapter extends ArrayAdapter<Locations> {

	int resource;

	public LocationAdapter(Context context, int resource, List<Locations> locations) {
		super(context, resource, locations);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row already holds the layout, so inflation happens only for new rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		Locations locs = getItem(position);

		((TextView) convertView.findViewById(R.id.time)).setText(locs.getTime());
		((TextView) convertView.findViewById(R.id.latitude)).setText(locs.getLat());
		((TextView) convertView.findViewById(R.id.longitude)).setText(locs.getLon());
		((TextView) convertView.findViewById(R.id.address)).setText(locs.getAddr());
		return convertView;
	}
}
