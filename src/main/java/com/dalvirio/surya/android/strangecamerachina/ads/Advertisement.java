package com.dalvirio.surya.android.strangecamerachina.ads;

import android.content.Context;

import com.dalvirio.surya.android.strangecamerachina.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the title screen's ad pager: the image to show and the link a tap opens.
 */
public class Advertisement {
    public final String imageUrl;
    public final String link;

    public Advertisement(String imageUrl, String link) {
        this.imageUrl = imageUrl;
        this.link = link;
    }

    /** The ads of res/raw/advertisements: one a line, the image URL and the link apart by a space. */
    public static List<Advertisement> loadAll(Context context) {
        List<Advertisement> list = new ArrayList<Advertisement>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.advertisements), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] fields = line.trim().split("\\s+");
                    if (fields.length == 2) {
                        list.add(new Advertisement(fields[0], fields[1]));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            com.dalvirio.surya.android.util.ErrorLogger.logError(e.getMessage());
        }
        return list;
    }
}
