/*
 * Lists one editable field per MultiTextData entry and writes every edit straight back into that
 * entry, so the caller's list ends up holding the values. The confirm button requires a non-empty
 * value in each entry: on the first empty one it asks the framed prints fragment, or else the
 * notebooks fragment, to show an error and stays open; otherwise it passes the same list to that
 * fragment and closes. Entries whose input type is date open a date picker rather than a keyboard.
 */
package com.dordetro.main.products;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordetro.zoominphotoprints.ViewIds;
import com.dordetro.zoominphotoprints.Layout;

import java.util.ArrayList;
import java.util.Calendar;

public class MultiTextDialog extends Dialog {
	/**
	 * The caller's list object itself; the adapter reads and writes its entries by position.
	 */
	public ArrayList<MultiTextData> items;

	public MultiTextDialog(Context context, ArrayList<MultiTextData> mapItems, ThemedFramedPrintsFragment framedPrintsFragment, GiftsFragment giftsFragment, NotebooksFragment notebooksListFragment) {
		super(context);
		setContentView(Layout.dialog_multi_text_field_editor);
		items = mapItems;

		RecyclerView recyclerView;
		TextView title;
		recyclerView = findViewById(ViewIds.rvMultiTextLayout);
		title = findViewById(ViewIds.txtMultiTextHeading);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		MultiTextDialog.MultiTextAdapter adapter = new MultiTextDialog.MultiTextAdapter(context);
		recyclerView.setAdapter(adapter);

		if (notebooksListFragment != null) title.setText("Enter details to personalize your Notebook");

		Button cancelButton = findViewById(ViewIds.btnCancel);
		cancelButton.setOnClickListener(v -> dismiss());

		Button selectAll = findViewById(ViewIds.btnSelectAll);
		// With both fragments null, an empty value only returns and a filled list only closes the
		// dialog.
		selectAll.setOnClickListener(v -> {
			for (MultiTextData map : items) {
				if (map.getCaptionValue().isEmpty()) {
					if (framedPrintsFragment != null) framedPrintsFragment.showErrorMessageDialog();
					else if (notebooksListFragment != null) notebooksListFragment.showErrorMessageDialog();
					return;
				}
			}
			if (framedPrintsFragment != null) framedPrintsFragment.multiTextFinalData(items);
			else if (notebooksListFragment != null) notebooksListFragment.multiTextFinalData(items);
			dismiss();
		});
	}

	public class MultiTextAdapter extends RecyclerView.Adapter {
		private Context context;
		/**
		 * Read once when the adapter is built, so every date picker opens on that day rather than
		 * today or the field's current value.
		 */
		private Calendar calendar = Calendar.getInstance();

		public MultiTextAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		public class MultiTextViewHolder extends RecyclerView.ViewHolder {
			TextView titleTextView;
			EditText input;
			TextView countTextView;
			/**
			 * Lets a rebind detach the listener left over from the holder's previous position.
			 */
			TextWatcher watcher;

			public MultiTextViewHolder(View itemView) {
				super(itemView);
				titleTextView = itemView.findViewById(ViewIds.txtMultiTextTitle);
				input = itemView.findViewById(ViewIds.etMultiTextTitle);
				countTextView = itemView.findViewById(ViewIds.txtMultiTextCount);

			}
		}

		@Override
		public MultiTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(Layout.item_layout_multi_text_dialog, parent, false);
			return new MultiTextViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
			bindHolder((MultiTextViewHolder) mHolder, position);
		}

		public void bindHolder(final MultiTextViewHolder holder, int position) {
			// Example: hint Name gives Name * of length 6, so the red span covers index 5 to 6,
			// just the asterisk.
			SpannableString str = new SpannableString(items.get(position).getCaptionHint() + " *");
			str.setSpan(new ForegroundColorSpan(Color.RED), str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.titleTextView.setText(str);

			holder.titleTextView.setSelected(true);
			// Detaching first keeps the setText below from firing the old watcher, which would
			// copy this entry's text into the entry bound before.
			if (holder.watcher != null) holder.input.removeTextChangedListener(holder.watcher);
			holder.input.setText(items.get(position).getCaptionValue());
			// Example: value Anna with limit 20 shows 4/20.
			holder.countTextView.setText(holder.input.getText().length() + "/" + items.get(position).getCaptionCharLimit());

			holder.input.setOnClickListener(v -> {
				if (items.get(position).getCaptionInput().equalsIgnoreCase("date")) {
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int day = calendar.get(Calendar.DAY_OF_MONTH);

					DatePickerDialog datePickerDialog = new DatePickerDialog(context, (view1, year1, monthOfYear, dayOfMonth) -> {
						// Calendar months count from 0, hence the plus one: day 5 of month index 0
						// gives 5-1- then the year. This setText fires the watcher, which trims
						// and stores the text.
						String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year1;
						holder.input.setText(date);
					}, year, month, day);
					datePickerDialog.show();
				}
			});

			// Reset on each bind because a recycled holder may come from a date entry that made it
			// unfocusable.
			holder.input.setFocusable(true);
			holder.input.setFocusableInTouchMode(true);

			if (items.get(position).getCaptionInput().equalsIgnoreCase("text")) {
				holder.input.setInputType(InputType.TYPE_CLASS_TEXT);
			} else if (items.get(position).getCaptionInput().equalsIgnoreCase("number")) {
				holder.input.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else if (items.get(position).getCaptionInput().equalsIgnoreCase("date")) {
				// Unfocusable, so a tap goes to the click listener above instead of raising a
				// keyboard.
				holder.input.setFocusable(false);
			}

			// Example with three entries: positions 0 and 1 get Next, position 2 gets Done.
			if (position < items.size() - 1)
				holder.input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			else
				holder.input.setImeOptions(EditorInfo.IME_ACTION_DONE);

			holder.watcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				}

				// Example with limit 10: pasting to length 12 deletes characters 10 to 12; that
				// delete re-enters the watcher, which sees length 10, skips deleting and stores
				// the text, and the outer pass then stores the same 10 characters.
				@Override
				public void afterTextChanged(Editable editable) {
					// Cut the input back to the field's maximum length
					if (holder.input.getText().length() > items.get(position).getCaptionCharLimit()) {
						editable.delete(items.get(position).getCaptionCharLimit(), holder.input.getText().length());
					}
					items.get(position).setCaptionValue(holder.input.getText().toString());
				}

				// Runs before afterTextChanged, so an overflow shows 12/10 until the trim's own
				// change sets 10/10.
				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					holder.countTextView.setText(holder.input.getText().length() + "/" + items.get(position).getCaptionCharLimit());
				}
			};
			// Added after setText so loading the stored value does not pass back through the
			// watcher.
			holder.input.addTextChangedListener(holder.watcher);
		}
	}
}
