/*
 * Deletes text around a collapsed cursor so that any EmojiSpan touched by the range is removed
 * whole. deleteEmoji computes a start and end either in code points, walking surrogate pairs, or
 * in char units, then widens that range over every overlapping EmojiSpan and deletes it in a batch
 * edit. Instances also act as a Glide GIF encoder writing a GifDrawable's buffer to a file, as a
 * pool factory of ArrayLists, and as pass-through key listener and input connection wrappers.
 */
package ui.shape;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.pool.FactoryPools;

import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;


public class EmojiDeleteHelper implements Downsampler.DecodeCallbacks, ResourceEncoder, FactoryPools.Factory {
	public final int mode;
	public static EmojiDeleteHelper instance;
	public EmojiDeleteHelper(int mode) {
		this.mode = mode;
	}
	// Deletes text around the cursor, widening the range so that emoji spans are removed whole
	public static boolean deleteEmoji(InputConnection ic, Editable text, int beforeLength, int afterLength, boolean inCodePoints) {
		// Returns false and deletes nothing below API 19, on null text or on a negative length.
		if (Build.VERSION.SDK_INT < 19) return false;
		if (text == null || beforeLength < 0 || afterLength < 0) return false;
		int selectionStart = Selection.getSelectionStart(text);
        int selectionEnd = Selection.getSelectionEnd(text);
        // Only a collapsed cursor is handled; a range selection or a missing selection (-1) falls
        // through to false.
        if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
            int startIndex;
            int endIndex;
            if (inCodePoints) {
                // step back over beforeLength code points, -1 on a broken surrogate pair
                int remaining = Math.max(beforeLength, 0);
                int length = text.length();
                boolean waitingHighSurrogate = false;
                // A cursor beyond the text marks the start invalid, which later cancels the whole
                // delete.
                if (selectionStart < 0 || length < selectionStart || remaining < 0) {
                    startIndex = -1;
                } else {
                    startIndex = selectionStart;
                    // Walking backward, a plain char uses one unit; a low surrogate waits for its
                    // high half and the pair uses one unit; a high surrogate met first is broken.
                    // Example: text 'a' plus a pair, cursor 3, beforeLength 1: index 2 is low,
                    // index 1 high, so startIndex ends at 1.
                    while (remaining != 0) {
                        startIndex--;
                        if (startIndex < 0) {
                            // Running off the start clamps to 0, unless the walk stopped between a
                            // pair's halves.
                            startIndex = waitingHighSurrogate ? -1 : 0;
                            break;
                        }
                        char charAt = text.charAt(startIndex);
                        if (waitingHighSurrogate) {
                            if (!Character.isHighSurrogate(charAt)) {
                                startIndex = -1;
                                break;
                            }
                            waitingHighSurrogate = false;
                            remaining--;
                        } else if (!Character.isSurrogate(charAt)) {
                            remaining--;
                        } else if (Character.isHighSurrogate(charAt)) {
                            startIndex = -1;
                            break;
                        } else {
                            waitingHighSurrogate = true;
                        }
                    }
                }
                // step forward over afterLength code points, -1 on a broken surrogate pair
                remaining = Math.max(afterLength, 0);
                length = text.length();
                boolean waitingLowSurrogate = false;
                if (selectionEnd < 0 || length < selectionEnd || remaining < 0) {
                    endIndex = -1;
                } else {
                    endIndex = selectionEnd;
                    while (remaining != 0) {
                        // Running off the end clamps to the length, unless a high surrogate is
                        // still waiting for its low half.
                        if (endIndex >= length) {
                            endIndex = waitingLowSurrogate ? -1 : length;
                            break;
                        }
                        char charAt2 = text.charAt(endIndex);
                        if (waitingLowSurrogate) {
                            if (!Character.isLowSurrogate(charAt2)) {
                                endIndex = -1;
                                break;
                            }
                            waitingLowSurrogate = false;
                            remaining--;
                            endIndex++;
                        } else if (!Character.isSurrogate(charAt2)) {
                            remaining--;
                            endIndex++;
                        } else if (Character.isLowSurrogate(charAt2)) {
                            endIndex = -1;
                            break;
                        } else {
                            // Example: cursor 1 in 'a' plus a pair, afterLength 1: the high half
                            // at index 1 gives endIndex 2, and the low half gives 3.
                            endIndex++;
                            waitingLowSurrogate = true;
                        }
                    }
                }
                // A broken pair on either side cancels the delete.
                if (startIndex == -1 || endIndex == -1) {
                    return false;
                }
            } else {
                // Char-unit mode only clamps: cursor 2 with beforeLength 5 gives start 0.
                startIndex = Math.max(selectionStart - beforeLength, 0);
                endIndex = Math.min(selectionEnd + afterLength, text.length());
            }
            // The range grows to the union of all overlapping spans: a range from 4 to 5 and a
            // span from 3 to 5 give 3 to 5.
            androidx.emoji2.text.EmojiSpan[] spans = text.getSpans(startIndex, endIndex, androidx.emoji2.text.EmojiSpan.class);
            // With no EmojiSpan in range, nothing is deleted and false is returned.
            if (spans != null && spans.length > 0) {
                for (androidx.emoji2.text.EmojiSpan backspaceSpan : spans) {
                    int spanStart = text.getSpanStart(backspaceSpan);
                    int spanEnd = text.getSpanEnd(backspaceSpan);
                    startIndex = Math.min(spanStart, startIndex);
                    endIndex = Math.max(spanEnd, endIndex);
                }
                int max2 = Math.max(startIndex, 0);
                int min = Math.min(endIndex, text.length());
                // The Editable is changed directly; the begin and end calls group the change into
                // one batch on the connection.
                ic.beginBatchEdit();
                text.delete(max2, min);
                ic.endBatchEdit();
                return true;
            }
        }
        return false;
	}
    /**
     * Provides an instance of {@link EmojiDeleteHelper}, depending on the current
     * version of the SDK in use.
     * @return instance of {@link EmojiDeleteHelper}
     */
    public static EmojiDeleteHelper createTransitionHelper(Activity activity, View view) {
        // From API 21 the avatar view is the shared element under the name userAvatar; below that,
        // a plain helper with mode 3 is returned.
        if (Build.VERSION.SDK_INT >= 21) {
            return new SceneTransitionHelper(ActivityOptions.makeSceneTransitionAnimation(activity, view, "userAvatar"));
        } else {
            return new EmojiDeleteHelper(3); //API < 21
        }
    }
	public KeyListener wrapKeyListener(KeyListener listener) {
		return listener;
	}
	public InputConnection wrapInputConnection(InputConnection connection, EditorInfo info) {
		return connection;
	}
	private final void handleEvent(Object obj) {}
	@Override
	public void onDecodeComplete(BitmapPool bitmapPool, Bitmap innerBitmap) {}
	@Override
	public void onObtainBounds() {}
	public void setSearchEnabled(boolean enabled) {}
	public Bundle getExtras() {
		return null;
	}
	public void setDebugMode(boolean mode) {}
	@Override
	public EncodeStrategy getEncodeStrategy(Options options) {
	    // SOURCE matches encode, which writes the drawable's original buffer.
	    return EncodeStrategy.SOURCE;
	}
	@Override
	public Object create() {
		return new ArrayList();
	}
	@Override
	public boolean encode(Object data, File file, Options options) {
		// data must be a Resource holding a GifDrawable; anything else throws ClassCastException.
		GifDrawable drawable = (GifDrawable)((Resource)data).get();
        try {
            ByteBufferUtil.toFile(drawable.getBuffer(), file);
            return true;
        } catch (IOException e) {
            // Level 5 is Log.WARN. The failure is logged only when that level is enabled for the
            // tag, and false is returned either way.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
	}
	public void setRetainState(boolean retain) {}
}
