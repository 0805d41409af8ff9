package compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's activity base; activity-result contracts receive it as their context.
 */
public class CompatActivity extends AppCompatActivity {
}
