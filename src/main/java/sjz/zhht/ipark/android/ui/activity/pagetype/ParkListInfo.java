package sjz.zhht.ipark.android.ui.activity.pagetype;

import java.io.Serializable;
import java.util.ArrayList;

import sjz.zhht.ipark.android.model.ParkItem;

/**
 * The parks the map found, handed to the park list.
 */
public class ParkListInfo implements Serializable {
    public ArrayList<ParkItem> parks;
}
