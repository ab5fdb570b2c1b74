/*
 * Shows a list of saved translation pairs as RecyclerView rows and handles each row's actions:
 * copy, delete, speak, edit, share and a toggle for the action buttons. onBindViewHolder fills a
 * row from the shared listItems and wires its listeners, which read the row's current adapter
 * position when tapped, so deletions do not leave them pointing at stale indexes. Speech uses one
 * lazily created TextToSpeech engine that the adapter listens to itself, while edits go out
 * through a static listener that must be set first. Bookmarks are kept as a Gson JSON list in the
 * default shared preferences under one fixed key.
 */
package com.ellevik.learnarabic.translator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevik.learnarabic.translator.ModelClass.ModelClass;
import com.ellevik.learnarabic.translator.classes.ICommunicator_Edit;
import com.ellevik.learnarabic.translator.utils.Prefrences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own TextToSpeech init listener, so the first speak request can wait for the engine
 * and finish in onInit.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> implements TextToSpeech.OnInitListener {

    /**
     * The list is used as given by the constructor, so removals here also change the caller's
     * list; the no-argument constructor leaves it empty and context null.
     */
    private ArrayList<ModelClass> listItems = new ArrayList<>();
    private Context context;
    /**
     * Static, so one listener is shared by every adapter instance and replaced by each call to
     * setInterFaceEdit.
     */
    public static ICommunicator_Edit communicator_edit;
    public LinearLayout translate_from ,translate_to ;
    /**
     * Null until the first speakOut call creates it.
     */
    TextToSpeech tts;
    /** The row tapped last, which onInit speaks once the engine is ready. */
    private int spokenPosition;
    /**
     * Whether the tapped row's options are open, read from that row when its options button is
     * tapped.
     */
    boolean isOptionOpen = false;



    public MyRecyclerViewAdapter(){

    }

    // data is passed into the constructor
    public MyRecyclerViewAdapter(ArrayList<ModelClass> listItems, Context context) {
        this.listItems = listItems;
        this.context = context;
    }
    //inflates the cell layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_row, parent, false);

        return new ViewHolder(view);
    }

    // binds the data to the cell so the contents can be displayed on screen
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ModelClass mc = listItems.get(position);

        // Either way the source text goes in the input view and the target text in the output
        // view.
        if (mc.isRight()) {
            holder.input_text_view.setText(mc.getTranslationFrom());
            holder.output_text_view.setText(mc.getTranslationTo());
        } else {
            holder.input_text_view.setText(mc.getTranslationFrom());
            holder.output_text_view.setText(mc.getTranslationTo());
        }



        holder.copy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is the row's place in the list now. The copied text is the source side
                // of the row.
                setClipboard(context, listItems.get(holder.getAdapterPosition()).getTranslationFrom());

            }
        });

        // Removes the row from listItems and tells the RecyclerView, so the count from
        // getItemCount and the shown rows agree.
        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If the row is no longer bound, the position is -1 and remove throws; the
                    // catch below only prints the trace.
                    int current = holder.getAdapterPosition();
                    listItems.remove(current);

                    notifyItemRemoved(current);
                    // Rebinds the rows from the removed index onward so their listeners and text
                    // follow the new order; with 5 items and a delete at 2, this asks for 4 rows
                    // from index 2.
                    notifyItemRangeChanged(current, listItems.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Speaks the target text of the row's current position; the first tap only starts the
        // engine and onInit does the speaking.
        holder.speaker_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    speakOut(holder.getAdapterPosition());
            }
        });

        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  // Hands the row's model and its current position to the registered listener,
                  // which owns the editing.
                  communicator_edit.getUpdateTranslate(listItems.get(holder.getAdapterPosition()), holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.ivoptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The four action buttons and their container are shown or hidden together. The
                // flag is read from this row's buttons, so it ends opposite to their state.
                isOptionOpen = holder.linearLayoutIcon.getVisibility() == View.VISIBLE;
                List<ImageView> imageViewList = new ArrayList<>();
                imageViewList.add(holder.share_btn);
                imageViewList.add(holder.copy_btn);
                imageViewList.add(holder.delete_btn);
                imageViewList.add(holder.speaker_btn);
                if (isOptionOpen) {
                    for (int i = 0; i < imageViewList.size(); i++) {
                        imageViewList.get(i).setVisibility(View.GONE);
                        holder.linearLayoutIcon.setVisibility(View.GONE);
                        isOptionOpen = false;
                    }
                } else if (!isOptionOpen) {
                    for (int i = 0; i < imageViewList.size(); i++) {
                        imageViewList.get(i).setVisibility(View.VISIBLE);
                        holder.linearLayoutIcon.setVisibility(View.VISIBLE);
                        isOptionOpen = true;

                    }
                }

            }
        });

    }

    /**
     * Returns an empty list, never null, when nothing is stored: a missing key gives a null
     * string, Gson returns null for it, and the check below swaps in a new list.
     */
    public ArrayList<ModelClass> getArrayListForBookMarks(String key) {
        Gson gson = new Gson();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String jsonString = prefs.getString(key, null);
        Type listType = new TypeToken<ArrayList<ModelClass>>() {
        }.getType();
        ArrayList<ModelClass> list = gson.fromJson(jsonString, listType);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Always reads and writes the "key" entry, whatever key getArrayListForBookMarks is given
     * elsewhere; the whole list is written back as one JSON string each time.
     */
    public void saveArrayListForBookMarks(ModelClass modelClass) {
        Log.d("88list", modelClass.getTranslationFrom());
        ArrayList<ModelClass> list = getArrayListForBookMarks("key");
        // An empty list has nothing to compare against, so the model is added without the
        // duplicate check.
        if (list.size() == 0) {
            list.add(modelClass);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            Gson gson = new Gson();
            String json = gson.toJson(list);
            editor.putString("key", json);
            editor.apply();
            Toast.makeText(context, "Saved",
                    Toast.LENGTH_SHORT).show();
        } else {
            // contains relies on ModelClass.equals, so what counts as already saved depends on
            // that method.
            if (!list.contains(modelClass)) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                Gson gson = new Gson();
                list.add(modelClass);
                String json = gson.toJson(list);
                editor.putString("key", json);
                // apply writes in the background, so the toast can show before the write is on
                // disk.
                editor.apply();
                Toast.makeText(context, "Saved",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Already Save",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }


    // total number of cells
    @Override
    public int getItemCount() {
        return listItems.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView input_img_view,
                output_img_view,
                delete_btn, share_btn, speaker_btn, copy_btn, ivEdit, ivoptions;
        LinearLayout linearLayoutIcon;
        TextView input_text_view, output_text_view;

        ViewHolder(View itemView) {
            super(itemView);


            linearLayoutIcon = itemView.findViewById(R.id.linear_icons_layout);
            input_text_view = itemView.findViewById(R.id.input_text_view);
            output_text_view = itemView.findViewById(R.id.output_text_view);
            speaker_btn = itemView.findViewById(R.id.speker_btn);
            delete_btn = itemView.findViewById(R.id.del_btn);
            copy_btn = itemView.findViewById(R.id.copy_btn);
            share_btn = itemView.findViewById(R.id.share_btn);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            ivoptions = itemView.findViewById(R.id.ivoptions);

            // The dark theme is applied once, when the holder is created, so a recycled row keeps
            // the look it was built with.
            if (Prefrences.getDayNightprefs(context)) {
                itemView.findViewById(R.id.layoutInput).setBackground(ContextCompat.getDrawable(context, R.drawable.darkmode_bg_translation_conv));
                itemView.findViewById(R.id.layoutoutput).setBackground(ContextCompat.getDrawable(context, R.drawable.darkmode_bg_translation_conv));
                ivoptions.setImageResource(R.drawable.darkmode_ic_conv_drop_down_white);
                input_text_view.setTextColor(Color.WHITE);
                output_text_view.setTextColor(Color.WHITE);
            }

            // Set here rather than in onBindViewHolder because it reads getAdapterPosition at tap
            // time and does not need the bound position.
            share_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    StringBuffer sb = new StringBuffer();


                    String countryNameFrom = "";
                    // Country names come from TranslationActivity's parallel arrays: the index of
                    // the matching code gives the name, and with no match the name stays empty.
                    for (int i = 0; i < TranslationActivity.country_code.length; i++) {
                        if (TranslationActivity.country_code[i].equals(listItems.get(getAdapterPosition()).getInputLangCode())) {
                            countryNameFrom = TranslationActivity.country[i];
                            Log.d("***countryName",countryNameFrom);
                            break;
                        }
                    }
                    String countryNameTo = "";
                    for (int i = 0; i < TranslationActivity.country_code.length; i++) {
                        if (TranslationActivity.country_code[i].equals(listItems.get(getAdapterPosition()).getOutputLangCode())) {
                            countryNameTo = TranslationActivity.country[i];
                            Log.d("***countryName",countryNameTo);
                            break;
                        }
                    }

                    // The shared text holds both sides with their language names, then a closing
                    // line that ends with this app's package name.
                    sb.append("Translation From: " + countryNameFrom + ":" + listItems.get(getAdapterPosition()).getTranslationFrom())
                            .append("\n\nTranslationTo: " + countryNameTo + ":" + listItems.get(getAdapterPosition()).getTranslationTo())

                            .append("\n\nUse This Application For Translation\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    String subject = "Subject Here";
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                    Intent chosenIntent = Intent.createChooser(sendIntent, "Share Translation");
                    // NEW_TASK lets the chooser start even when context is not an Activity.
                    chosenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chosenIntent);

                }
            });

        }
    }

    /**
     * Must be called before an edit tap, because the edit listener calls communicator_edit without
     * a check.
     */
    public void setInterFaceEdit(ICommunicator_Edit communicatorEdit) {
        communicator_edit = communicatorEdit;
    }

    @Override
    public void onInit(int status) {
        // On failure nothing is spoken and the tapped row's request is dropped.
        if (status == TextToSpeech.SUCCESS) {
            speakOut(spokenPosition);
        }
    }

    /**
     * The engine is created on the first call, which leaves the speaking to onInit, and reused
     * after that. The locale is built from the row's output language code.
     */
    void speakOut(int pos) {
        spokenPosition = pos;
        if (tts == null) {
            tts = new TextToSpeech(context, this);
            return;
        }
        Log.d("**urdu",listItems.get(pos).getOutputLangCode());
        // The Locale is built straight from the code string, so a code the engine lacks gives no
        // usable voice.
        tts.setLanguage(new Locale(listItems.get(pos).getOutputLangCode()));
        // QUEUE_ADD lets taps queue one after another instead of cutting off the current speech.
        tts.speak(listItems.get(pos).getTranslationTo(), TextToSpeech.QUEUE_ADD, null);
    }

    /**
     * The toast is shown before the copy, so it appears even if the copy fails.
     */
    private void setClipboard(Context context, String text) {

        Toast.makeText(context, "Text copied",
                Toast.LENGTH_SHORT).show();
        // Devices older than Honeycomb only have the text ClipboardManager; newer ones take a
        // ClipData.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);

        }


    }

}
