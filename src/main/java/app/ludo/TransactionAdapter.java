/*
 * Shows the Transaction list in alltrans rows, writing each field into its text view and colouring
 * the state text by its value. The holder records the state view's original colours when it is
 * created, so a state without its own colour gets them back.
 */
package app.ludo;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.esayludo.R;

import java.util.ArrayList;
import java.util.List;

public final class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    /**
     * Held by reference, not copied.
     */
    public List<Transaction> transactions;

    public TransactionAdapter(ArrayList<Transaction> transactionList){
        this.transactions=transactionList;
    }

    @Override
    public TransactionAdapter.TransactionViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.alltrans, parent, false);
        return new TransactionViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int i) {
        Transaction transaction=transactions.get(i);
        holder.trx.setText(transaction.number);
        holder.date.setText(transaction.date);
        holder.amount.setText(transaction.amount);
        holder.method.setText(transaction.method);
        holder.state.setText(transaction.state);
        // States are matched exactly and case-sensitively, so "pending" gets the default colour;
        // "Received" and "Winning Paid" share a colour.
        if(holder.state.getText().toString().equals("Pending")) {
            holder.state.setTextColor(Color.parseColor("#FDBD01"));
        }
        else if(holder.state.getText().toString().equals("Received")) {
            holder.state.setTextColor(Color.parseColor("#0059FF"));
        }
        else if(holder.state.getText().toString().equals("Paid")) {
            holder.state.setTextColor(Color.parseColor("#16F529"));
        }
        else if(holder.state.getText().toString().equals("Joined")) {
            holder.state.setTextColor(Color.parseColor("#16E2F5"));
        }
        else if(holder.state.getText().toString().equals("Rejected")){
            holder.state.setTextColor(Color.parseColor("#FF0000"));
        }
        else if(holder.state.getText().toString().equals("Winning Paid")){
            holder.state.setTextColor(Color.parseColor("#0059FF"));
        }
        else {
            // Rows are recycled, so without this reset a row that last showed a coloured state
            // would keep that colour for an unknown state.
            holder.state.setTextColor(holder.defaultColors);
        }
    }

        public final class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView date, amount, method, state, trx;
        public android.content.res.ColorStateList defaultColors;

        public TransactionViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            amount = view.findViewById(R.id.amount);
            method = view.findViewById(R.id.method);
            state = view.findViewById(R.id.state);
            trx = view.findViewById(R.id.trx);
            // Read before any bind changes the colour, so it holds the layout's own state colours
            // for the reset in onBindViewHolder.
            defaultColors = state.getTextColors();
        }
    }
}
