/*
 * Parses a JSON reply whose "data" array holds banner entries and stores each entry's "Image" and
 * "Link" in the home activity's slide fields, for up to three entries. It then rebuilds the
 * activity's image slider from the three stored images and attaches a click listener built on this
 * object.
 */
package app.ludo;

import com.android.volley.Response;
import com.app.esayludo.HomeActivity;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeBannerListener implements Response.Listener {
    public final HomeActivity activity;

    @Override
    public final void onResponse(Object response) {
        String response2 = (String) response;
        try {
            JSONObject jsonObject = new JSONObject(response2);
            JSONArray dataArray = jsonObject.getJSONArray("data");

            for(int i=0;i<dataArray.length();i++){
                // Index 0 fills the first slide, 1 the second, 2 the third; a five-entry array
                // stores entries 0 to 2 only.
                if(i == 0){
                    JSONObject dataobj = dataArray.getJSONObject(i);
                    activity.firstSlideImage = dataobj.getString("Image");
                    activity.firstSlideLink = dataobj.getString("Link");
                } else if(i == 1){
                    JSONObject dataobj = dataArray.getJSONObject(i);
                    activity.secondSlideImage = dataobj.getString("Image");
                    activity.secondSlideLink = dataobj.getString("Link");
                } else if(i == 2){
                    JSONObject dataobj = dataArray.getJSONObject(i);
                    activity.thirdSlideImage = dataobj.getString("Image");
                    activity.thirdSlideLink = dataobj.getString("Link");
                }
                // Image Slider
                ArrayList<SlideModel> slideModels_Images = new ArrayList<>();
                // All three slide fields are always added, so with fewer than three entries the
                // missing slides use whatever the activity held before.
                slideModels_Images.add(new SlideModel(activity.firstSlideImage));
                slideModels_Images.add(new SlideModel(activity.secondSlideImage));
                slideModels_Images.add(new SlideModel(activity.thirdSlideImage));

                activity.imageSlider.setImageList(slideModels_Images);

                //set item click listener for ImageSlider
                activity.imageSlider.setItemClickListener(new SlideClickListener(this));
            }
        } catch (JSONException e) {
            // A malformed reply or a missing "data", "Image" or "Link" key ends parsing here;
            // slides already stored stay on the activity.
            e.printStackTrace();
        }
    }

    public HomeBannerListener(HomeActivity activity) {
        this.activity = activity;
    }
}
