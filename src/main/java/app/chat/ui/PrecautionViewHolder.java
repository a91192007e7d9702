/*
 * Shows a single precaution as an icon: bindPrecaution maps the precaution's type string to a
 * drawable and sets it on the one image view found in the constructor.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.DrawableIds;
import app.resources2.ViewIds;

import com.ralvenex.collaboration.models.patient.Precaution;

public class PrecautionViewHolder extends RecyclerView.ViewHolder {

    private ImageView image;

    public PrecautionViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(ViewIds.precaution_image);
    }

    public void bindPrecaution(Precaution precaution) {
        // Matching is exact and case-sensitive, so any unlisted type, for example "wander" in
        // lower case, gets the default drawable. A null type throws from the string switch before
        // any case is tried.
        switch (precaution.getType()) {
            case "Wander":
                image.setImageResource(DrawableIds.wander);
                break;
            case "Isolation":
                image.setImageResource(DrawableIds.isolation);
                break;
            case "IO":
                image.setImageResource(DrawableIds.io);
                break;
            case "IV":
                image.setImageResource(DrawableIds.iv);
                break;
            case "NPO":
                image.setImageResource(DrawableIds.npo);
                break;
            case "Diet":
                image.setImageResource(DrawableIds.diet);
                break;
            case "NINP":
                image.setImageResource(DrawableIds.ninp);
                break;
            case "Touch":
                image.setImageResource(DrawableIds.touch);
                break;
            case "Allergy":
                image.setImageResource(DrawableIds.allergy);
                break;
            case "FallRisk":
                image.setImageResource(DrawableIds.fall_risk);
                break;
            // Every path sets an image, so a recycled holder never keeps the previous precaution's
            // icon.
            default:
                image.setImageResource(DrawableIds.other_precaution);
        }
    }
}
