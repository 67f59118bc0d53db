/*
 * Shows a mini statement decoded from a JSON string passed in the launching intent. Launcher.start
 * stores the string as an extra, and onCreate parses it into processAepsResponse before anything
 * else reads it. The statement rows go to a RecyclerView through StatementAdapter, and the balance
 * goes to a text view. The buttons either capture printLayout as a bitmap and hand it to a share
 * chooser, or open the print and PDF URLs carried in the response.
 */
package com.lordafen.aepssdk.ui.statement

import adapter.StatementAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.ProcessAepsResponse
import com.google.gson.Gson
import util.ExtraKeys
import util.UrlLauncher
import java.io.ByteArrayOutputStream

@Suppress("DEPRECATION")
class DisplayMiniStatementActivity : AppCompatActivity() {
    private lateinit var statementAdapter: StatementAdapter
    /**
     * Set once by parseResponse; because it is lateinit, any read before that throws.
     */
    private lateinit var processAepsResponse: ProcessAepsResponse

    /**
     * Each view is looked up on first access, so none of these may be touched before
     * setContentView runs in onCreate.
     */
    private val close: ImageView by lazy { findViewById<ImageView>(R.id.close) }
    private val titleTextView: TextView by lazy { findViewById<TextView>(R.id.titleTextView) }
    private val printLayout: ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.printLayout) }
    private val actionsLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.actionsLayout) }
    private val statementRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.statementRecyclerView) }
    private val headerLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.headerLayout) }
    private val closingAmountTextView: TextView by lazy { findViewById<TextView>(R.id.closingAmountTextView) }
    private val printButton: Button by lazy { findViewById<Button>(R.id.printButton) }
    private val buttonPrint: Button by lazy { findViewById<Button>(R.id.buttonPrint) }
    private val buttonPdf: Button by lazy { findViewById<Button>(R.id.buttonPdf) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_display_mini_statement)
        // parseResponse must run first because setupStatementList reads processAepsResponse at
        // once, while the click listeners read it only when tapped.
        parseResponse()
        setupClickListeners()
        setupStatementList()
        bindCloseListener()
    }

    fun onCloseButtonClick(view: View) {
        finish()
    }

    fun onShareButtonClick(view: View) {
        // Captures printLayout as it is currently drawn, so the shared image holds only what that
        // layout shows on screen.
        val bitmap = createBitmapFromView(printLayout)
        shareBitmap(bitmap)
    }

    fun onPrintUrlButtonClick(view: View) {
        UrlLauncher.openUrl(this, processAepsResponse.printurl)
    }

    fun onPdfButtonClick(view: View) {
        UrlLauncher.openUrl(this, processAepsResponse.pdfurl)
    }

    private fun createBitmapFromView(view: View): Bitmap {
        // The drawing cache has to be on while the bitmap is built from it, and it is switched off
        // again right after.
        view.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        return bitmap
    }

    private fun parseResponse() {
        // Reads the extra under the same key that Launcher.start writes, so this is the string
        // passed to start.
        processAepsResponse = Gson().fromJson(
            intent.getStringExtra(ExtraKeys.Extras.responseKey()),
            ProcessAepsResponse::class.java
        ).also {
            Log.d("Sample", it.toString())
        }
    }

    // Saves the bitmap to the media store and offers it for sharing through WhatsApp
    private fun shareBitmap(bitmap: Bitmap) {
        try {
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            // insertImage writes the bitmap into the device's image collection under the title
            // AccountStatement and returns its content URI as a string, which is parsed here.
            val imageUri = Uri.parse(
                MediaStore.Images.Media.insertImage(
                    contentResolver,
                    bitmap,
                    "AccountStatement",
                    null
                )
            )

            val intent = Intent().apply {
                // Restricting the intent to one package means only that app can receive it; the
                // read grant lets that app open the inserted image.
                setPackage("com.whatsapp")
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, "Account Statement")
                putExtra(Intent.EXTRA_STREAM, imageUri)
                type = "image/*"
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(intent, "Share with"))
        } catch (e: Exception) {
            // Any failure in saving the image or starting the share ends here and shows the same
            // toast.
            Log.e("Error on sharing", "$e ")
            Toast.makeText(this, "App not Installed", Toast.LENGTH_SHORT).show()
        }
    }

    private fun bindCloseListener() {
        close.setOnClickListener { onCloseButtonClick(it) }
    }

    @SuppressLint("SetTextI18n")
    private fun setupStatementList() {
        val layoutManager = LinearLayoutManager(this)
        val data = processAepsResponse.data

        // The balance is shown after a rupee sign exactly as data renders it; for example, 1520.50
        // shows as ₹1520.50.
        closingAmountTextView.text = "₹${data.bankAccountBalance}"

        // The adapter receives the miniStatement list from the parsed response, which supplies one
        // row source for the RecyclerView.
        statementAdapter = StatementAdapter(this, data.miniStatement)
        statementRecyclerView.apply {
            setLayoutManager(layoutManager)
            adapter = statementAdapter
        }
    }

    private fun setupClickListeners() {
        printButton.setOnClickListener { onShareButtonClick(it) }
        buttonPrint.setOnClickListener { onPrintUrlButtonClick(it) }
        buttonPdf.setOnClickListener { onPdfButtonClick(it) }
    }

    /**
     * Callers open this screen with start and pass the raw response JSON, which the activity
     * decodes itself in parseResponse.
     */
    companion object Launcher {
        fun start(
            context: Context,
            data: String
        ) {
            val intent = Intent(context, DisplayMiniStatementActivity::class.java)
            intent.putExtra(ExtraKeys.Extras.responseKey(), data)
            context.startActivity(intent)
        }
    }
}
