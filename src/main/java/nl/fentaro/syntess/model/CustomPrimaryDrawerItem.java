/*
 * Extends the drawer library's primary item so that each row can carry its own background. The two
 * with-methods store the choice and return the item, so calls can be chained, and bindView applies
 * the choice each time the row is bound.
 */
package nl.fentaro.syntess.model;

import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

import java.util.List;

/**
 * Primary drawer item whose row can be given its own background colour or drawable.
 */
public class CustomPrimaryDrawerItem extends PrimaryDrawerItem {

    private int backgroundColor = 0;
    private int backgroundRes = 0;

    public CustomPrimaryDrawerItem withBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public CustomPrimaryDrawerItem withBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    @Override
    public void bindView(AbstractBadgeableDrawerItem.ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        // Colour wins over resource when both are set. A value of 0 means unset in either field,
        // so a colour of 0 falls through to the resource. When neither is set, the row keeps the
        // background it had after super.bindView.
        if (backgroundColor != 0) {
            viewHolder.itemView.setBackgroundColor(backgroundColor);
        } else if (backgroundRes != 0) {
            viewHolder.itemView.setBackgroundResource(backgroundRes);
        }
    }
}
