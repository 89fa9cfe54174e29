/*
 * Lets the user create a custom category or edit an existing one by choosing a name and a colour
 * on three red, green and blue seek bars with a live preview. onCreate picks the mode from whether
 * the intent carries EXTRA_ITEM_ID. In edit mode a view model's LiveData supplies the stored
 * category, which populateUI copies into the form and the activity keeps for saving. The floating
 * button turns the bars into a hex string, checks the name, queues an insert or update on the disk
 * executor and closes the activity without waiting for the write.
 */
package com.app.progo.apk;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.progo.apk.JavaObjects.CustomCategory;
import com.app.progo.apk.Singletons.AppDatabase;
import com.app.progo.apk.Singletons.AppExecutors;
import com.app.progo.apk.Singletons.ThemeSingleton;
import com.app.progo.apk.ViewModels.AddCustomCategoryViewModel;
import com.app.progo.apk.ViewModels.AddCustomCategoryViewModelFactory;

import java.util.Random;

public class AddCustomCategoryActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener
{
    /**
     * Intent extra key for the id of the category to edit; its presence alone switches the
     * activity into edit mode.
     */
    public static final String EXTRA_ITEM_ID = "100";

    private FloatingActionButton fab;
    private EditText categoryNameEditText;
    private SeekBar seekR, seekG, seekB;
    private TextView showColor;
    /**
     * Theme id in force when onCreate ran, compared in onResume to detect a theme change.
     */
    private int themeId;

    private AppDatabase database;

    private boolean isUpdateActivity;
    private int updateCategoryId;
    private LiveData<CustomCategory> updateCustomCategoryLiveData;
    /**
     * Latest category delivered by the observer; in edit mode the save button changes its name and
     * colour and passes this same object to the update.
     */
    private CustomCategory updateCustomCategory;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //theme has to be set before supper.onCreate
        ThemeSingleton.setActivityTheme(this);
        // Recorded right after the theme is applied so onResume can tell whether the current theme
        // id has changed since then.
        themeId = ThemeSingleton.getsCurrentThemeId(getApplicationContext());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_custom_category);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.setTitleTextAppearance(this, R.style.ToolbarTheme);
        setSupportActionBar(myToolbar);

        database=AppDatabase.getInstance(getApplicationContext());

        //checking if the intent was an update request or a new request
        if(getIntent().hasExtra(EXTRA_ITEM_ID))
        {
            isUpdateActivity=true;
            updateCategoryId=getIntent().getIntExtra(EXTRA_ITEM_ID,1);

            AddCustomCategoryViewModelFactory factory=new AddCustomCategoryViewModelFactory(database,updateCategoryId);
            // The factory hands the database and the id to the view model, and ViewModelProviders
            // returns the same instance for this activity across configuration changes.
            final AddCustomCategoryViewModel viewModel = ViewModelProviders.of(AddCustomCategoryActivity.this, factory).get(AddCustomCategoryViewModel.class);

            updateCustomCategoryLiveData=viewModel.getCustomCategory();
            // The observer stays registered, so each later emission of the stored row fills the
            // form again and replaces updateCustomCategory.
            updateCustomCategoryLiveData.observe(this, new Observer<CustomCategory>()
            {
                @Override
                public void onChanged(@Nullable CustomCategory customCategory)
                {
                    populateUI(customCategory);
                    updateCustomCategory=customCategory;
                }
            });
        }

        // In edit mode the title is set in populateUI instead, once the stored category arrives.
        if(!isUpdateActivity) { AddCustomCategoryActivity.this.setTitle(getString(R.string.add_category_activity_title)); }

        //initialising the components from the activity
        seekR = findViewById(R.id.seekR);
        seekG = findViewById(R.id.seekG);
        seekB = findViewById(R.id.seekB);
        showColor = findViewById(R.id.textView);
        fab = findViewById(R.id.fab);
        categoryNameEditText = findViewById(R.id.category_name_edit_text);

        //registering seekbar listeners
        seekR.setOnSeekBarChangeListener(this);
        seekG.setOnSeekBarChangeListener(this);
        seekB.setOnSeekBarChangeListener(this);

        // Edit mode skips the random colour because populateUI sets the bars from the stored
        // colour.
        if(!isUpdateActivity)
        {
            //generating a random color for an initial preview
            Random random = new Random();
            int red, blue, green;
            // nextInt(255) yields a value from 0 to 254 for each channel.
            red = random.nextInt(255);
            green = random.nextInt(255);
            blue = random.nextInt(255);

            // The listeners are already registered, so these calls may also reach
            // onProgressChanged; the background colour set below gives the preview its starting
            // colour either way.
            seekR.setProgress(red);
            seekG.setProgress(green);
            seekB.setProgress(blue);

            showColor.setBackgroundColor(Color.rgb(red, green, blue));
        }

        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //getting the RGB Values
                int r, g, b;
                String hexColorCode;
                r = seekR.getProgress();
                g = seekG.getProgress();
                b = seekB.getProgress();

                //generating hex code
                int color = Color.rgb(r, g, b);
                // Color.rgb always sets full alpha, so the string has eight hex digits: red 18,
                // green 52 and blue 86 give 0xff123456 and the stored value "#ff123456", which
                // Color.parseColor in populateUI reads back.
                hexColorCode = "#" + Integer.toHexString(color);

                //checking for invalid name
                String name = categoryNameEditText.getText().toString().trim();
                if (name.length() == 0)
                {
                    Toast.makeText(getApplicationContext(), "Category name cannot be empty.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if(isUpdateActivity)
                    {
                        updateCustomCategory.setCustomCategoryColor(hexColorCode);
                        updateCustomCategory.setCustomCategoryName(name);

                        AppExecutors.getInstance().diskIO().execute(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                AppDatabase.getInstance(getApplicationContext()).customCategoriesDAO().updateCustomCategory(updateCustomCategory);
                            }
                        });
                    }
                    else
                    {
                        final CustomCategory customCategory = new CustomCategory(name, hexColorCode);

                        AppExecutors.getInstance().diskIO().execute(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                AppDatabase.getInstance(getApplicationContext()).customCategoriesDAO().insertCustomCategory(customCategory);
                            }
                        });
                    }

                    // finish runs straight after queueing the write, so the database change may
                    // complete after this screen has closed.
                    AddCustomCategoryActivity.this.finish();
                }
            }
        });

        //enables up button on toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    //Methods to help initialise the seekbar and change the colour displayed
    /**
     * Updates the colour preview every time the user modifies one of the seekbars.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progressChanged, boolean fromUser)
    {
        int r, g, b;
        r = seekR.getProgress();
        g = seekG.getProgress();
        b = seekB.getProgress();

        // The moved bar reports its new value in progressChanged, which replaces the value just
        // read from it, while the other two channels keep their current progress; calls to
        // setProgress from code reach here too.
        switch(seekBar.getId()){
            case R.id.seekR:
                r = progressChanged;
                break;
            case R.id.seekG:
                g = progressChanged;
                break;
            case R.id.seekB:
                b = progressChanged;
                break;
        }

        int color = Color.rgb(r, g, b);
        showColor.setBackgroundColor(color);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onResume() {
        super.onResume();
        // If the theme changed since onCreate, recreate rebuilds the activity so setActivityTheme
        // applies the new theme.
        if (themeId != ThemeSingleton.getsCurrentThemeId(getApplicationContext())) {
            recreate();
        }
    }

    private void populateUI(CustomCategory customCategory)
    {
        this.setTitle(getString(R.string.edit_category_activity_title));

        //displaying the current color
        int color = Color.parseColor(customCategory.getCustomCategoryColor());
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        seekR.setProgress(r);
        seekG.setProgress(g);
        seekB.setProgress(b);
        showColor.setBackgroundColor(Color.rgb(r,g,b));

        //filling the category name
        categoryNameEditText.setText(customCategory.getCustomCategoryName());
    }
}
