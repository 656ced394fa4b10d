/*
 * Holds one of several unrelated payloads in shared fields, with `kind` fixed by the constructor
 * that was used: a complex color parsed from an XML resource (a gradient `Shader` or a
 * `ColorStateList`), an HTTP status line, or the player's media notification. The companion finds
 * the root tag of a color resource and, for gradients, builds a linear, radial or sweep `Shader`
 * from the tag's attributes and its child items. For the player kind, `target` is the
 * `PlayerService` and `state` the notification `Builder`. `refreshContent` writes track details
 * into that builder and starts artwork loading, while `updateNotification` posts it. `toString`
 * renders the HTTP kind as a status line.
 */
package app.playback.notify

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.NotificationCompat.BigTextStyle
import androidx.core.app.NotificationCompat.Action
import androidx.core.app.NotificationCompat.Builder

import protocol.HttpVersion

import app.equalizer.ReadyCallback
import app.equalizer.NotificationUpdater
import player.ArtworkCallback

import utils.MediaUtils
import android.app.NotificationChannel
import android.app.NotificationManager
import common.AppUtils
import styles.Arrays

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle

import androidx.core.graphics.drawable.IconCompat
import android.util.AttributeSet
import android.util.Xml

import com.ruralrobo.musicxbass.PlayerService
import com.ruralrobo.musicxbass.R

import java.io.IOException
import java.util.ArrayList

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class NotificationHolder {

    companion object {
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseComplexColor(
            res: Resources,
            resId: Int,
            theme: Resources.Theme?
        ): NotificationHolder {
            // `getXml` returns a parser for the compiled resource. The finally block closes it
            // whichever way this method exits, including when a tag is rejected.
            val parser = res.getXml(resId);
            try {
                val attrs = Xml.asAttributeSet(parser);
                var type: Int;
                // Skips the prolog and any other events until the root element opens. Reaching the
                // end of the document first means the resource has no element at all.
                do {
                    type = parser.next();
                } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT)
                if(type != XmlPullParser.START_TAG) {
                    // 不是第一个元素就抛出异常
                    throw XmlPullParserException("No start tag found");
                }

                val name = parser.name;
                // The root tag name picks the result. `gradient` gives a holder with only a
                // `Shader` and tint 0. `selector` gives one with only a `ColorStateList`, using
                // its default color as tint. Any other tag is rejected with the parser position in
                // the message.
                return when(name) {
                    "gradient" -> {
                        val shader = parseGradientColor(res, parser, attrs, theme);
                        NotificationHolder(shader, null, 0);
                    }
                    "selector" -> {
                        val colorStateList = ListUtils.createFromXml(res, parser, attrs, theme);
                        val defColor = colorStateList.defaultColor;
                        NotificationHolder(null, colorStateList, defColor);
                    }
                    else -> {
                        throw XmlPullParserException(
                            (parser as XmlResourceParser).getPositionDescription()
                                    + ": unsupported complex color tag " + name
                        );
                    }
                }
            } finally {
                parser.close()
            }
        }

        /**
         * 解析 xml 渐变色生成着色器
         * */
        private fun parseGradientColor(
            res: Resources,
            parser: XmlPullParser,
            attrs: AttributeSet,
            theme: Resources.Theme?
        ): Shader {
            // Expects the parser to sit on the opening `gradient` tag, as `parseComplexColor`
            // leaves it. The tag name is checked again, so a direct call on another element fails
            // early.
            val xmlParser = parser as XmlResourceParser;
            val tagName = xmlParser.name;
            if (tagName != "gradient") {
                throw XmlPullParserException(
                    parser.getPositionDescription()
                        + ": invalid gradient color tag " + tagName
                );
            }
            // the numbers below are indices into the gradient styleable array
            val array = AttributeHelper.obtainAttributes(
                res,
                theme,
                attrs,
                Arrays.GradientDrawableStyle
            );
            // Each attribute is read only when the tag actually declares it. Absent ones fall back
            // to fixed defaults: 0 for coordinates and radius, linear type, transparent colors and
            // clamp tiling.
            val startX = if (AttributeHelper.hasAttribute(parser, "startX")) {
                array.getFloat(8, 0f);
            } else {
                0f;
            }
            val startY = if (AttributeHelper.hasAttribute(parser, "startY")) {
                array.getFloat(
                    9,
                    0f
                )
            } else {
                0f
            }
            val endX = if (AttributeHelper.hasAttribute(parser, "endX")) {
                array.getFloat(10, 0f)
            } else {
                0f
            }
            val endY = if (AttributeHelper.hasAttribute(parser, "endY")) {
                array.getFloat(11, 0f)
            } else {
                0f
            }

            val centerX =
                if (AttributeHelper.hasAttribute(parser, "centerX")) {
                    array.getFloat(3, 0f)
                } else {
                    0f
                }

            val centerY =
                if (AttributeHelper.hasAttribute(parser, "centerY")) {
                    array.getFloat(4, 0f)
                } else {
                    0f
                }

            // The type read here is an int that is later compared with the `GradientDrawable` type
            // constants.
            val type: Int = if(AttributeHelper.hasAttribute(parser, "type")) {
                array.getInt(2, 0x0)
            }else {
                GradientDrawable.LINEAR_GRADIENT;
            }

            val startColor = if(AttributeHelper.hasAttribute(parser, "startColor")){
                array.getColor(0, 0);
            }else {
                Color.TRANSPARENT;
            }

            // Whether `centerColor` was declared decides later between a three-color and a
            // two-color fallback.
            val hasCenterColor = AttributeHelper.hasAttribute(parser, "centerColor");
            val centerColor = if(AttributeHelper.hasAttribute(parser, "centerColor")) {
                array.getColor(7, 0);
            }else {
                Color.TRANSPARENT;
            }

            val endColor = if(AttributeHelper.hasAttribute(parser, "endColor")) {
                array.getColor(1, 0);
            }else {
                Color.TRANSPARENT;
            }

            var tileMode = if(AttributeHelper.hasAttribute(parser, "tileMode")) {
                array.getInt(6, 0);
            }else {
                // `CLAMP`'s ordinal is 0, and the mapping below turns 0 back into `CLAMP`.
                Shader.TileMode.CLAMP.ordinal;
            }

            var gradientRadius =
                if (AttributeHelper.hasAttribute(
                        parser,
                        "gradientRadius"
                    )
                ) {
                    array.getFloat(
                        5,
                        0f
                    )
                } else {
                    0f
                }
            // All attribute values are already copied into locals, so the typed array can be
            // recycled before the child items are walked.
            array.recycle();
            /*解析颜色集*/
            val innerDepth = parser.depth + 1;
            val stopOffsets = ArrayList<Float>(20);
            val stopColors = ArrayList<Int>(20);
            while (true) {
                val eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                val depth = parser.depth;
                // An end tag above child depth is the closing `gradient` tag, which ends the walk
                // and leaves the parser positioned on it.
                if (depth < innerDepth && eventType == XmlPullParser.END_TAG) {
                    break;
                }
                // Only `item` start tags at child depth count. Text events and more deeply nested
                // elements are skipped.
                val isItem = eventType == XmlPullParser.START_TAG &&
                        depth <= innerDepth &&
                        parser.name == "item";
                if (isItem) {
                    val itemArray = AttributeHelper.obtainAttributes(res, theme, attrs, Arrays.GradientColorItem);
                    // Index 1 holds the offset and index 0 the color. An item missing either one
                    // aborts the whole parse rather than being skipped.
                    val offset = itemArray.hasValue(1);
                    val color = itemArray.hasValue(0);
                    if(offset && color) {
                        val itemColor = itemArray.getColor(0, 0);
                        val itemOffset = itemArray.getFloat(1, 0f);
                        itemArray.recycle();
                        stopColors.add(itemColor);
                        stopOffsets.add(itemOffset);
                    }else {
                        throw XmlPullParserException(
                            parser.getPositionDescription()
                                + ": <item> tag requires a 'color' attribute and a 'offset' " +
                                    "attribute!"
                        );
                    }
                }
            }
            var colorStops: ColorStops? = null;
            // Explicit items win over the start, center and end attributes. For example, three
            // items give three stops at their own offsets. With no items and `centerColor`
            // declared, `ColorStops` is built from `startColor`, `centerColor` and `endColor`.
            // With no items and no `centerColor`, it is built from `startColor` and `endColor`
            // alone.
            if (!stopOffsets.isEmpty() && stopColors.size > 0) {
                colorStops = ColorStops(stopColors, stopOffsets);
            }
            if (colorStops != null) {
            } else if (hasCenterColor) {
                colorStops = ColorStops(startColor, centerColor, endColor)
            } else {
                colorStops = ColorStops(startColor, endColor)
            }
            // 设置渐变填充模式
            val tileModeVal: Shader.TileMode = when(tileMode) {
                1 -> {Shader.TileMode.REPEAT};
                2 -> { Shader.TileMode.MIRROR;}
                else -> {Shader.TileMode.CLAMP;}
            }

            val drawable: Shader;
            when(type) {
                // A radial gradient needs a positive radius, so the default of 0 from an absent
                // `gradientRadius` is rejected here.
                GradientDrawable.RADIAL_GRADIENT -> {
                    if (gradientRadius <= 0) {
                        throw XmlPullParserException(
                            "<gradient> tag requires 'gradientRadius' attribute with radial type"
                        )
                    }
                    drawable = RadialGradient(
                        centerX,
                        centerY,
                        gradientRadius,
                        colorStops.colors,
                        colorStops.offsets,
                        tileModeVal
                    )
                }
                // Sweep gradients use only the center and the stops. Tile mode, radius and the
                // start and end points are not passed.
                GradientDrawable.SWEEP_GRADIENT -> {
                    drawable = SweepGradient(
                        centerX,
                        centerY,
                        colorStops.colors,
                        colorStops.offsets
                    )
                }
                else -> {
                    // Every other type value, including the linear default, draws between the
                    // start and end points.
                    drawable = LinearGradient(
                        startX, startY, endX, endY,
                        colorStops.colors,
                        colorStops.offsets,
                        tileModeVal
                    )
                }
            }
            return drawable;
        }
    }


    // 0: complex color, 1: HTTP status line, 2: player notifications, 3: empty
    val kind: Int;
    /**
     * `target`, `tint` and `state` change meaning with `kind`. Each method casts them to its own
     * kind's types, so it must only be called on a holder of that kind.
     */
    var target: Any? = null;
    var tint = 0;
    var state: Any? = null;

    /**
     * Kind 0 stores either the `Shader` for a gradient or the `ColorStateList` for a selector,
     * with the other left null.
     */
    constructor(tag: Shader?, colorState: ColorStateList?, value: Int) {
        kind = 0;
        target = tag;
        state = colorState;
        tint = value;
    }

    /**
     * Kind 1 keeps the version in `target`, the status code in `tint` and the reason phrase in
     * `state`, all read back by `toString`.
     */
    constructor(data: HttpVersion?, tint: Int, buffer: String?) {
        kind = 1;
        target = data;
        this.tint = tint;
        state = buffer;
    }

    /**
     * `state` starts null here. `update` and `updateNotification` do nothing until it holds a
     * notification `Builder`, and `refreshContent` requires one. Black is the tint that
     * `refreshContent` later applies with `setColor`.
     */
    constructor(playerService: PlayerService) {
        kind = 2;
        target = playerService;
        tint = Color.BLACK;
    }

    constructor() {
        kind = 3;
    }

    fun hasStatefulColor(): Boolean {
        val shader = target as Shader?;
        val colorStateList = this.state as ColorStateList?;
        // Returns true only for a selector holder (no shader) whose `ColorStateList` varies with
        // view state; gradient holders always answer false.
        return if(shader == null && colorStateList is ColorStateList)
            colorStateList.isStateful()
        else
            false;
    }

    fun createChannel(channelId: String) {
        val service = target as PlayerService;
        val name = service.getString(R.string.m_notification_name);
        // Low importance. The localized name also serves as the channel description shown in
        // system settings.
        val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(name);
        (service.getSystemService(Context.NOTIFICATION_SERVICE) as (android.app.NotificationManager)).createNotificationChannel(channel);
    }

    fun showErrorNotification() {
        val service = target as PlayerService;
        val builder = Builder(service, "CHANNEL_ERROR_R_MUSICPLAYER");
        // `NotificationChannel` exists only from API 26, so older releases post without creating a
        // channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel("CHANNEL_ERROR_R_MUSICPLAYER");
        }
        builder.setSmallIcon(R.drawable.ic_notification_error);
        builder.setSilent(true);
        builder.setContentTitle(service.getString(R.string.error_notification));
        builder.setContentText(service.getString(R.string.sorry_playing_current));
        val style = BigTextStyle();
        style.bigText(service.getString(R.string.sorry_playing_current))
        builder.setStyle(style);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // The fixed id 102 means a later error replaces the previous error notification instead of
        // stacking. Because it differs from the id used by `updateNotification`, it does not
        // replace the player notification.
        NotificationManagerCompat.from(service).notify(102, builder.build());
    }

    fun createAction(iconName: String) : Action {
        val service = target as PlayerService;
        val player = service.getPlayer();
        val icon = when(iconName) {
            "PLAY_PAUSE_RURALROBO" -> {
                // Player state 2 shows the play icon, and every other state shows the pause icon.
                when(player.state) {
                    2 -> {
                        R.drawable.ic_play
                    }
                    else -> {
                        R.drawable.ic_pause
                    }
                }
            }
            "REPEAT_RURALROBO" -> {
                MediaUtils.getRepeatIcon(player, true);
            }
            "NEXT_RURALROBO" -> {
                R.drawable.exo_icon_next
            }
            "PREV_RURALROBO" -> {
                R.drawable.exo_icon_prev
            }
            "CLOSE_RURALROBO" -> {
                R.drawable.ic_close;
            }
            else -> {
                // Any unrecognized action name gets a generic action icon.
                R.drawable.ic_notification_action;
            }
        }

        // The action name doubles as the intent action, so tapping the button delivers it to
        // `PlayerService` as that action.
        val intent = Intent();
        intent.action = iconName
        intent.component = ComponentName(service, PlayerService::class.java);
        val pendingFlag = when(AppUtils.needsImmutableFlag()) {
            true -> { PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE }
            else -> { PendingIntent.FLAG_UPDATE_CURRENT }
        }
        // All actions share request code 100, but intents that differ in action are distinct
        // `PendingIntent`s. `FLAG_UPDATE_CURRENT` therefore only refreshes the one for the same
        // action.
        val pendingIntent = PendingIntent.getService(service, 100, intent, pendingFlag);
        // no inputs are attached, so both input arrays end up null
        // An icon of 0 yields an action without an icon.
        return Action(
            if(icon != 0) {IconCompat.createWithResource(null, "", icon)} else {null},
            iconName,
            pendingIntent,
        );
    }

    fun update() {
        // Does nothing until a `Builder` is stored in `state`. Content is written twice: first
        // with no callback, then with a `NotificationUpdater` built from a `ReadyCallback` on the
        // player and this holder, which is handed on to the artwork load.
        if((state as Builder?) != null) {
            refreshContent(null);
            refreshContent(NotificationUpdater(ReadyCallback((target as PlayerService).getPlayer(), 1), this));
        }
    }

    fun updateNotification() {
        if(state == null) { return }
        val service = target as PlayerService;
        val builder = (state as Builder)
        // The notification is ongoing only while playing, so a paused one can be swiped away. The
        // fixed id 101 replaces the current player notification each time.
        builder.setOngoing(service.getPlayer().isPlaying())
        NotificationManagerCompat.from(service).notify(101, builder.build())
    }

    fun refreshContent(updateNotification: (() -> Unit)?) {
        val service = target as PlayerService;
        val player = service.getPlayer();
        // The selected track takes priority over the current one. With neither set, the builder is
        // left untouched.
        var s = player.selectedMusic;
        if(s == null) { s = player.currentSong ?: return; }
        // Only the builder is edited here and nothing is posted; `updateNotification` is what
        // sends it to the system.
        val builder = (state as Builder)
        builder.setContentText(s.title);
        @Suppress("DEPRECATION")
        val artistText =if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            android.text.Html.fromHtml(service.getString(R.string.artists_m_notification, MediaUtils.formatArtist(s.artist)), android.text.Html.FROM_HTML_MODE_LEGACY)
        }else {
            android.text.Html.fromHtml(service.getString(R.string.artists_m_notification, MediaUtils.formatArtist(s.artist)))
        }
        val artist = artistText;
        builder.setContentTitle(artist);
        builder.setSubText(s.album);
        // For this kind `tint` is black unless it was changed afterwards. `setColorized` asks for
        // the notification to be colored with it.
        builder.setColor(tint);
        builder.setColorized(true);
        // An active queue with a queued track wins. Otherwise `playMode` "2" and "1" pick the two
        // repeat icons, and any other mode falls back to the same icon as the queue.
        if(player.queuedMusic != null && player.queueEnabled) {
            builder.setSmallIcon(R.drawable.exo_icon_up);
        }else {
            when(player.playMode) {
                "2" -> {
                    builder.setSmallIcon(R.drawable.ic_repeat);
                }
                "1" -> {
                    builder.setSmallIcon(R.drawable.ic_repeat_one);
                }
                else -> {
                    builder.setSmallIcon(R.drawable.exo_icon_up);
                }
            }
        }
        // Artwork is loaded only when the track has an album id; the callback travels inside a
        // kind 2 ArtworkCallback.
        if(s.albumId != null) {
            MediaUtils.loadArtwork(s.albumId!!, service, ArtworkCallback(this, 2, updateNotification));
        }
    }

    override fun toString(): String {
        // Only kind 1 has its own text form. For example, `HTTP_1_0`, 404 and "Not Found" give
        // "HTTP/1.0 404 Not Found". Any other version, including null, prints HTTP/1.1, and other
        // kinds use `Object`'s default.
        when(kind) {
            1 -> {
               val res = target as HttpVersion?;
               val builder = StringBuilder();
               if(res == HttpVersion.HTTP_1_0) {
                     builder.append("HTTP/1.0");
               }else builder.append("HTTP/1.1");
                builder.append(' ').append(tint).append(' ').append(state as String?);
                return builder.toString();
            }

        }
        return super.toString();
    }
}
