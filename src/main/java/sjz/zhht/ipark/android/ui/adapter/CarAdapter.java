/*
 * Lists the user's cars in a swipeable RecyclerView, where swiping a row reveals a delete icon.
 * setCars replaces the list and refreshes it. The RecyclerView's onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder. bindHolder chooses the row backgrounds
 * from plateColor and records the open row in openedSwipeLayout, so opening one row closes the
 * previous one. Delete taps go to the CarDeleteListener given to the constructor.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.CarEntity;

public class CarAdapter extends RecyclerSwipeAdapter {

  /**
   * Starts as an empty list, so getItemCount returns 0 until setCars supplies data.
   */
  private List<CarEntity> cars;
  private LayoutInflater inflater;
  private CarDeleteListener listener;

  /**
   * Shared by every row's swipe listener to remember which row is open. It is null until the first
   * row opens.
   */
  public SwipeLayout openedSwipeLayout;

  public CarAdapter(Context context, CarDeleteListener listener) {
    this.listener = listener;
    inflater = LayoutInflater.from(context);
    cars = new ArrayList<>();
  }

  /**
   * RecyclerSwipeAdapter uses this id to find the SwipeLayout inside each row, so it must match
   * the id used in adapter_car_item.
   */
  @Override public int getSwipeLayoutResourceId(int position) {
    return R.id.swipelayout;
  }

  public ViewHolder createHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.adapter_car_item, parent, false);
    return new ViewHolder(view);
  }

  /**
   * A null argument is ignored and the current list stays. A non-null list is kept by reference,
   * so the adapter reads the caller's list directly.
   */
  public void setCars(List<CarEntity> cars) {
    if (cars == null) return;
    this.cars = cars;
    notifyDataSetChanged();
  }

  public void bindHolder(ViewHolder holder, int position) {
    final CarEntity car = cars.get(position);
    holder.tvBindCarNum.setText(car.plateNumber);
    // plateColor 1 selects yellow, 2 selects green, and any other value, such as 0 or 3, falls
    // back to blue. Every branch sets both backgrounds, so a recycled row never keeps the previous
    // car's colours.
    if (car.plateColor == 1) {
      holder.llCarBg.setBackgroundResource(R.mipmap.car_yellow);
      holder.llCarInfo.setBackgroundResource(R.drawable.car_yellow_bg);
    } else if (car.plateColor == 2) {
      holder.llCarBg.setBackgroundResource(R.mipmap.car_green);
      holder.llCarInfo.setBackgroundResource(R.drawable.car_green_bg);
    } else {
      holder.llCarBg.setBackgroundResource(R.mipmap.car_blue);
      holder.llCarInfo.setBackgroundResource(R.drawable.car_blue_bg);
    }
    // Opening row A stores A. Opening row B then closes A and stores B. Reopening the layout
    // already stored changes nothing.
    holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
      @Override public void onOpen(SwipeLayout layout) {
        if (openedSwipeLayout == null) {
          openedSwipeLayout = layout;
        } else if (openedSwipeLayout != layout) {
          openedSwipeLayout.close();
          openedSwipeLayout = layout;
        }
      }
    });
    holder.ivDelete.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // car was captured when the row was bound, so the listener receives the entity shown in
        // that row.
        listener.onCarDelete(car);
      }
    });
  }

  @Override public int getItemCount() {
    return cars.size();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((ViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.swipelayout) SwipeLayout swipeLayout;
    @BindView(R.id.tv_bind_car_num) TextView tvBindCarNum;
    @BindView(R.id.ll_car_info) LinearLayout llCarInfo;
    @BindView(R.id.ll_car_bg) LinearLayout llCarBg;
    @BindView(R.id.iv_delete) ImageView ivDelete;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Callback the host supplies to act on a car whose delete icon was tapped.
   */
  public interface CarDeleteListener {
    void onCarDelete(CarEntity car);
  }
}
