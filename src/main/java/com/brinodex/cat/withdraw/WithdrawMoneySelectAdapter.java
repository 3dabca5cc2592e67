/*
 * Binds a list of Double amounts to WithdrawSelectView cells and keeps one selected index. A click
 * stores its position, rebinds every row so only the row at mSelectedIndex shows select() and the
 * rest show normal(), then passes the position to the optional listener. mWithdrawType is only
 * stored and returned.
 */
package com.brinodex.cat.withdraw;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodex.cat.R;

import java.util.List;

public class WithdrawMoneySelectAdapter extends RecyclerView.Adapter<WithdrawMoneySelectAdapter.ViewHolder> {

    public interface OnItemClickLinstener{
        public void itemClick(int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_withdraw_select_money, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        WithdrawSelectView selectView = holder.selectView;
        // setMoney and the comparison below unbox this value, so a null entry throws.
        Double money =  data.get(position);
        // The label is the Double's string plus 元, e.g. 0.3 gives "0.3元" and 1.0 gives "1.0元".
        selectView.setSelectMoney(String.format("%s元",""+money));
        selectView.setMoney(money);
        if(mSelectedIndex == position){
            selectView.select();
        }
        else {
            selectView.normal();
        }

        // The game tag shows only for an amount whose double value equals the literal 0.3 exactly.
        if(money == 0.3){
            selectView.showGameTagView(true);
        } else {
            selectView.showGameTagView(false);
        }
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time becomes the selection; notifyDataSetChanged
                // rebinds all rows so the old selection returns to normal.
                mSelectedIndex = position;
                notifyDataSetChanged();
                if(onItemClickLinstener != null){
                    onItemClickLinstener.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<Double> data;
    /**
     * Defaults to 0, so the first amount starts selected.
     */
    public int mSelectedIndex = 0;
    public OnItemClickLinstener onItemClickLinstener;

    public String mWithdrawType ;

    public String getWithdrawType() {
        return mWithdrawType;
    }

    public void setWithdrawType(String withdrawType) {
        mWithdrawType = withdrawType;
    }

    public void setOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener){
        this.onItemClickLinstener = onItemClickLinstener;
    }

    public WithdrawMoneySelectAdapter(List<Double> data){
         this.data = data;
    }

    public OnItemClickLinstener getOnItemClickLinstener(){
        return onItemClickLinstener;
    }

    public int getSelectedIndex(){
        return  mSelectedIndex;
    }

    /**
     * An index outside the list leaves every row in the normal state after the rebind.
     */
    public void setSelectedIndex(int index){
        mSelectedIndex = index;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public WithdrawSelectView selectView;
        public ViewHolder(@NonNull final View view) {
            super(view);
            selectView = view.findViewById(R.id.wsv_money);
        }
    }
}
