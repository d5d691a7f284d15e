/*
 * Shows a course's lessons as a stack of swipeable cards, tracks the reader's place and saves it
 * when the screen is left. onCreate reads the stored position and the course JSON from
 * DatabaseHandler. It then fills lessons with one JSON string per lesson plus a closing sentinel,
 * and wires the list, seek bar and buttons. position is the shared state: the layout-manager
 * callback, the arrow buttons, updateControls, sharing and onBackPressed all read or write it.
 * Reaching the last index swaps the list for a completion card. Leaving writes position and a
 * start status back to the courses table.
 */
package com.telmevex.academy

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.littlemango.stacklayoutmanager.StackLayoutManager
import com.telmevex.academy.database.DatabaseHandler
import com.telmevex.academy.helper.MyApplication

import java.io.ByteArrayOutputStream
import java.util.Date

import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

import org.json.JSONException
import org.json.JSONObject

import app.academy.listeners.LessonRunnable
import app.academy.listeners.VideoLinkClickListener
import app.academy.listeners.LessonRadioListener
import app.databinding.CourseDoneBindingBase
import app.ui.base.BaseActivity

class LessonActivity : BaseActivity() {
    lateinit var binding: CourseDoneBindingBase
    lateinit var databaseHandler: DatabaseHandler
    lateinit var adapter: LessonAdapter
    /**
     * One raw JSON string per lesson, then the "#LAST#" sentinel, so the last index always stands
     * for the completion card rather than a lesson.
     */
    val lessons: MutableList<String> = mutableListOf()
    /**
     * Index of the card now shown; it runs from 0 to lessons.size - 1, where the top value means
     * the course is finished.
     */
    var position = ZERO_INDEX
    /**
     * Holds the position read from the courses table in onCreate.
     */
    var savedPosition = ZERO_INDEX

    @SuppressLint("ClickableViewAccessibility")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lesson)
        databaseHandler = DatabaseHandler(this)

        // The adapter keeps this same list instance, so later changes to lessons only need a
        // notifyDataSetChanged to show.
        adapter = LessonAdapter(this, lessons)

        val layoutManager = StackLayoutManager(StackLayoutManager.ScrollOrientation.RIGHT_TO_LEFT, 3)
        layoutManager.setItemOffset(16)
        binding.rvLesson.layoutManager = layoutManager
        binding.rvLesson.itemAnimator = DefaultItemAnimator()
        binding.rvLesson.setHasFixedSize(true)
        binding.rvLesson.adapter = adapter

        // Read the last stored lesson position of this course
        val courseId = intent.getIntExtra("CID", ZERO_INDEX)
        val database = databaseHandler.writableDatabase
        // courseId is an Int, so only digits reach the SQL text; if several rows match, the loop
        // keeps the last one, and with no row lastPosition stays 0.
        val cursor = database.rawQuery("select position from courses where id = $courseId", null)
        var lastPosition = ZERO_INDEX
        while (cursor.moveToNext()) {
            lastPosition = cursor.getInt(0)
        }
        cursor.close()
        database.close()
        savedPosition = lastPosition
        showProgress(getString(R.string.loading))
        // Code for fetch data
        try {
            lessons.clear()
            // Missing content is turned into a JSONException so that the same catch below handles
            // it.
            val jsonObject = databaseHandler.getCourseContent(intent.getIntExtra("CID", ZERO_INDEX)) ?: throw JSONException("No course content")
            val jsonArray = jsonObject.getJSONArray("data")
            for (i in ZERO_INDEX until jsonArray.length()) {
                lessons.add(jsonArray.getString(i))
            }
            // With a three-lesson array, lessons has size 4 and index 3 is the completion card.
            lessons.add("#LAST#")

        } catch (exception: JSONException) {
            exception.printStackTrace()
            // Lessons read before the failure go too, so none of them is taken for the completion card.
            lessons.clear()
            showToast(getString(R.string.error_message))
        }
        // The list is empty only when parsing fails. In that case the
        // controls and progress are left unset.
        if (lessons.size > ZERO_INDEX) {
            adapter.notifyDataSetChanged()
            binding.rvLesson.post(LessonRunnable(this))

            // The bar's range matches the card indices, so for 4 entries it runs 0 to 3 and the
            // end of the bar is the completion card.
            binding.seekBarProgress.max = lessons.size - 1
            binding.seekBarProgress.progress = position
            binding.tvProgress.text = getString(R.string.name, "Progress", binding.seekBarProgress.progress.toString())

            binding.rvLesson.visibility = View.VISIBLE
            updateControls()
        }
        dismissProgress()
        binding.ivNext.setOnClickListener {
            // Next stops at the last index, so repeated taps on the completion card keep position
            // at lessons.size - 1.
            if (position < lessons.size - 1)
                position += 1
            if (position < lessons.size)
                binding.rvLesson.smoothScrollToPosition(position)
        }
        binding.ivPrevious.setOnClickListener {
            if (--position >= ZERO_INDEX)
                binding.rvLesson.smoothScrollToPosition(position)
        }
        layoutManager.setItemChangedListener(object : StackLayoutManager.ItemChangedListener {
            override fun onItemChanged(position: Int) {
                // The stack layout reports the card that settled after a swipe or scroll; copying
                // it here keeps position, the bar and the label in step with what is on screen.
                this@LessonActivity.position = position
                binding.seekBarProgress.progress = position
                binding.tvProgress.text = getString(R.string.name, "Progress", binding.seekBarProgress.progress.toString())
                updateControls()
            }
        })
        // Returning true consumes every touch, so the bar only shows progress and can't be
        // dragged.
        binding.seekBarProgress.setOnTouchListener { _, _ -> true }
        binding.ivClose.setOnClickListener {
            onBackPressed()
        }
        binding.ivShare.setOnClickListener {
            try {
                // Takes the text after the first ": "; "Course: Kotlin" gives "Kotlin", and a name
                // without that separator makes index 1 throw.
                val courseName = intent.getStringExtra("CNAME")!!.split(": ")
                val image: Bitmap
                val text: String
                // On the completion card the card itself is captured, with the course-complete
                // text. Otherwise the current lesson's JSON gives the title, with #NAME replaced
                // by the user's first name.
                if (position == lessons.size - 1) {
                    image = captureView(binding.cardCourseDone)
                    text = getString(R.string.share_course_complete, courseName[1])
                } else {
                    val jsonObject = JSONObject(lessons[position])
                    image = captureView(binding.rvLesson)
                    text = getString(R.string.new_course_complete, jsonObject.getString("title")
                            .replace("#NAME", MyApplication.currentUser.firstName))
                }
                
                val bytes = ByteArrayOutputStream()
                image.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                // Inserts the watermarked bitmap into the shared image store under a
                // millisecond-timestamp title, and returns a content URI string that the share
                // intent sends as its stream.
                val imageUrl = MediaStore.Images.Media.insertImage(contentResolver, image, System.currentTimeMillis().toString(), null)
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    setPackage("com.whatsapp")
                    putExtra(Intent.EXTRA_TEXT, text)
                    putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl))
                    // The later type assignment replaces the earlier one, so the intent goes out
                    // as image/jpeg.
                    type = "image/jpeg"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // The first attempt targets one fixed package; if no such app is installed,
                // clearing the package lets any app that takes ACTION_SEND handle the share.
                try {
                    startActivity(shareIntent)
                } catch (ex: ActivityNotFoundException) {
                    shareIntent.setPackage(null)
                    startActivity(shareIntent)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        setUpConfetti()
    }

    private fun setUpConfetti() {
        val drawable = applicationContext.getDrawable(R.drawable.ic_heart)
        // The second argument tints the heart drawable with each particle color.
        val heartShape = Shape.DrawableShape(drawable!!, true)
        // Clicking the konfetti view fires one burst of 250 particles in all directions; each
        // lives up to five seconds and fades out.
        binding.konfettiView.setOnClickListener {
            binding.konfettiView.build()
                    .addColors(Color.YELLOW, resources.getColor(R.color.color_study),
                            resources.getColor(R.color.color1), resources.getColor(R.color.color2),
                            resources.getColor(R.color.subject_border))
                    .setSpeed(1f, 5f)
                    .setDirection(0.0, 360.0)
                    .setFadeOutEnabled(true)
                    .setTimeToLive(5000L)
                    .addShapes(Shape.Square, Shape.Circle, heartShape)
                    .addSizes(Size(12, 10f))
                    .setPosition(900f, 0f, 100f, 1f)
                    .burst(250)
        }
    }

    /**
     * Brings the screen in line with position. On the last index it hides the list and both
     * arrows, fills and shows the completion card, animates it and fires the confetti. Otherwise
     * it sets the arrows from the seek bar progress, which onItemChanged and onCreate keep equal
     * to position.
     */
    fun updateControls() {
        if (position == lessons.size - 1) {
            binding.rvLesson.visibility = View.GONE
            binding.ivPrevious.visibility = View.GONE
            binding.ivNext.visibility = View.GONE
            binding.tvCongratulation.text = getString(R.string.congratulations, MyApplication.currentUser.firstName)
            // This split is on ":" alone, so "Course: Kotlin" gives " Kotlin" with a leading
            // space, unlike the ": " split used for sharing.
            val courseName = intent.getStringExtra("CNAME")!!.split(":")

            // FROM_HTML_MODE_COMPACT exists only from API 24; older devices use the one-argument
            // fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.tvComplete.text = Html.fromHtml(getString(R.string.course_complete, courseName[1]), Html.FROM_HTML_MODE_COMPACT)
            } else {
                binding.tvComplete.text = Html.fromHtml(getString(R.string.course_complete, courseName[1]))
            }
            binding.cardCourseDone.visibility = View.VISIBLE
            val anim = AnimationUtils.loadAnimation(applicationContext, R.anim.zoom_in)
            binding.ivDone.startAnimation(anim)
            // The ivDone drawable must be Animatable, or this cast throws.
            val drawable = binding.ivDone.drawable

            (drawable as Animatable).start()
            // The burst listener is attached in setUpConfetti, so a click before that has run does
            // nothing.
            binding.konfettiView.performClick()
        } else {
            // On the first card only Previous is hidden.
            if (binding.seekBarProgress.progress == ZERO_INDEX) {
                binding.ivPrevious.visibility = View.GONE
            } else {
                binding.ivNext.visibility = View.VISIBLE
                binding.ivPrevious.visibility = View.VISIBLE
            }
        }
    }

    override fun onBackPressed() {
        logError("Position : $position, Size : ${lessons.size}")
        // The position is saved before the status update below; both use the same course id from
        // the intent extra.
        databaseHandler.updateCoursePosition(intent.getIntExtra("CID", ZERO_INDEX), position)
        // Store the course state: 2 when the last lesson is reached, else 1
        val courseId = intent.getIntExtra("CID", ZERO_INDEX)
        // For 4 entries, leaving at index 3 stores status 2 and any lower index stores 1.
        val status = if (position == lessons.size - 1) 2 else 1
        val database = databaseHandler.writableDatabase
        val values = ContentValues()
        values.put("isStart", status)
        values.put("updated_date", databaseHandler.dateFormat.format(Date()))
        // The id goes in as a selection argument and not into the SQL text; the new date string is
        // built with DatabaseHandler's own dateFormat.
        database.update("courses", values, "id = ?", arrayOf(courseId.toString()))
        Log.e("DatabaseHandler", "Values - $values")
        database.close()
        // Reset after it has been saved, so nothing later in this finishing instance sees the old
        // index.
        position = ZERO_INDEX

        val resultIntent = Intent().apply {
            putExtra("result", "haha")
        }
        setResult(RESULT_OK, resultIntent)
        finish()
        // Called after finish so the closing screen uses the slide animations rather than the
        // default transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Binds one card per entry of items; the last entry is the sentinel and is never parsed.
     */
    inner class LessonAdapter(val context: Context,
                              val items: List<String>) : RecyclerView.Adapter<LessonAdapter.ItemViewHolder>() {
        /**
         * Using the position as the view type gives every index its own type, so RecyclerView
         * never reuses a holder laid out for one lesson to show another.
         */
        override fun getItemViewType(position: Int): Int {
            return position
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_lesson_layout, parent, false)
            return ItemViewHolder(view)
        }

        /**
         * A card's "type" picks its layout. 0 is a text lesson with HTML detail, 1 shows plain
         * detail with the note and video card, and 3 is a question with radio options. Other
         * values leave the holder as inflated. The click and check listeners are attached on every
         * bind, the sentinel card included.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            if (position != items.size - 1) {
                try {
                    val jsonObject = JSONObject(items[position])
                    when (jsonObject.getInt("type")) {
                        0 -> {
                            // #NAME is replaced only in the first lesson's title.
                            holder.titleView.text = if (position == 0) {
                                jsonObject.getString("title").replace("#NAME", MyApplication.currentUser.firstName)
                            } else {
                                jsonObject.getString("title")
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // Newlines become <br/> before parsing, because HTML parsing would
                                // otherwise fold them into spaces; the older branch skips this.
                                holder.detailView.text = Html.fromHtml(jsonObject.getString("detail").replace("\n", "<br/>"), Html.FROM_HTML_MODE_COMPACT)
                            } else {
                                holder.detailView.text = Html.fromHtml(jsonObject.getString("detail"))
                            }
                            holder.detailView.setLinkTextColor(resources.getColor(R.color.color_start))
                            setVisibilities(holder.detailView, holder.optionGroup, holder.noteView, holder.youtubeCard,
                                View.VISIBLE, View.GONE, View.GONE, View.GONE)
                        }
                        1 -> {
                            holder.titleView.text = jsonObject.getString("title")
                            holder.detailView.text = jsonObject.getString("detail")
                            setVisibilities(holder.detailView, holder.optionGroup, holder.noteView, holder.youtubeCard,
                                View.GONE, View.GONE, View.VISIBLE, View.VISIBLE)
                        }
                        3 -> {
                            holder.detailView.text = jsonObject.getString("que")
                            setVisibilities(holder.detailView, holder.optionGroup, holder.noteView, holder.youtubeCard,
                                View.VISIBLE, View.VISIBLE, View.GONE, View.GONE)
                            val options = jsonObject.getJSONArray("opt")
                            // Cleared first so that binding the same holder again doesn't add a
                            // second set of buttons.
                            holder.optionGroup.removeAllViews()
                            for (i in ZERO_INDEX until options.length()) {
                                val option = options.getJSONObject(i)
                                // Each option object may hold several keys; each key gets its own
                                // button, with the key's value as the label.
                                for (key in option.keys()) {
                                    RadioButton(this@LessonActivity).apply {
                                        id = View.generateViewId()
                                        setTextColor(this@LessonActivity.resources.getColor(R.color.primary_text))
                                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                                        includeFontPadding = false
                                        text = option.get(key) as CharSequence
                                        // Only the button whose key equals "ans" gets a tag, and
                                        // the tag is the option's index i. The others keep a null
                                        // tag.
                                        if (key == jsonObject.getString("ans")) {
                                            tag = i
                                        }
                                        holder.optionGroup.addView(this)
                                    }
                                }
                            }
                        }
                    }
                } catch (exception: JSONException) {
                    exception.printStackTrace()
                }
            }
            holder.youtubeCard.setOnClickListener(VideoLinkClickListener(this, holder))
            holder.optionGroup.setOnCheckedChangeListener(LessonRadioListener(this))
        }

        /**
         * Sets the four optional parts of a card in one call, in the order detail, options, note,
         * video card.
         */
        fun setVisibilities(detail: TextView, options: RadioGroup, note: TextView,
                            youtube: CardView, detailVisibility: Int, optionsVisibility: Int,
                            noteVisibility: Int, youtubeVisibility: Int) {
            detail.visibility = detailVisibility
            options.visibility = optionsVisibility
            note.visibility = noteVisibility
            youtube.visibility = youtubeVisibility
        }

        inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val titleView = view.findViewById<TextView>(R.id.tvTitle)
            val detailView = view.findViewById<TextView>(R.id.tvDetail).apply {
                // Lets links inside the HTML detail text be tapped.
                movementMethod = LinkMovementMethod.getInstance()
            }
            val noteView = view.findViewById<TextView>(R.id.tvNote)
            val youtubeCard = view.findViewById<CardView>(R.id.cvYoutube)
            val optionGroup = view.findViewById<RadioGroup>(R.id.rgMain)
        }
    }

    companion object {
        const val ZERO_INDEX = 0

        @JvmStatic
        fun captureView(view: View): Bitmap {
            val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            val background = view.background
            if (background != null) background.draw(canvas) else canvas.drawColor(Color.WHITE)
            view.draw(canvas)
            val width = bmp.width
            val height = bmp.height
            val config = bmp.config
            val newBitmap = Bitmap.createBitmap(width, height, config)
            val newCanvas = Canvas(newBitmap)
            newCanvas.drawBitmap(bmp, 0f, 0f, null)
            val paint = Paint().apply {
                color = Color.DKGRAY
                textSize = 40f
                isAntiAlias = true
            }
            newCanvas.drawText("By academy.example", 56f, (height - 56).toFloat(), paint)
            return newBitmap
        }
    }
}
