// Stand-in for com.linkedin.android.spyglass.ui.MentionsEditText (spyglass mentions library): an
// EditText that reports the query typed before the cursor and keeps inserted mentions as spans.
package com.linkedin.android.spyglass.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.MentionTokenizer;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;

import java.util.ArrayList;
import java.util.List;

public class MentionsEditText extends EditText {

    /** Told when a mention is added, deleted or partly deleted. */
    public interface MentionWatcher {
        void onMentionAdded(Mentionable mentionable, String text, int offset, int length);

        void onMentionDeleted(Mentionable mentionable, String text, int offset, int length);

        void onMentionPartiallyDeleted(Mentionable mentionable, String text, int offset, int length);
    }

    /** Marks the text of an inserted mention. */
    private static final class MentionSpan {
        final Mentionable mention;

        MentionSpan(Mentionable mention) {
            this.mention = mention;
        }
    }

    /** A mention an edit reaches, as it was before the edit. */
    private record Touched(MentionSpan span, String text, int offset, boolean whole) {
    }

    private MentionTokenizer tokenizer;
    private QueryTokenReceiver queryTokenReceiver;
    private SuggestionsVisibilityManager suggestionsVisibilityManager;
    private final List<MentionWatcher> mentionWatchers = new ArrayList<>();
    private final List<Touched> touched = new ArrayList<>();
    private boolean inserting;

    public MentionsEditText(Context context) {
        this(context, null);
    }

    public MentionsEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MentionsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!inserting) noteTouchedMentions(s, start, count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!inserting) {
                    updateMentions(s);
                    sendQuery();
                }
            }
        });
    }

    public void setTokenizer(MentionTokenizer tokenizer) {
        this.tokenizer = tokenizer;
    }

    public void setQueryTokenReceiver(QueryTokenReceiver queryTokenReceiver) {
        this.queryTokenReceiver = queryTokenReceiver;
    }

    public void setSuggestionsVisibilityManager(SuggestionsVisibilityManager manager) {
        this.suggestionsVisibilityManager = manager;
    }

    public void addMentionWatcher(MentionWatcher watcher) {
        if (!mentionWatchers.contains(watcher)) mentionWatchers.add(watcher);
    }

    /** Replaces the query before the cursor with the mention's full text, kept as a span. */
    public void insertMention(Mentionable mention) {
        Editable text = getText();
        int end = Math.max(getSelectionStart(), 0);
        QueryToken token = currentToken();
        int start = token == null ? end : end - token.getTokenString().length();
        String name = mention.getTextForDisplayMode(Mentionable.MentionDisplayMode.FULL);
        inserting = true;
        try {
            text.replace(start, end, name);
            text.setSpan(new MentionSpan(mention), start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setSelection(start + name.length());
        } finally {
            inserting = false;
        }
        for (MentionWatcher w : new ArrayList<>(mentionWatchers)) w.onMentionAdded(mention, name, start, name.length());
    }

    /** The query ending at the (collapsed) cursor, unless it runs into a mention. */
    private QueryToken currentToken() {
        Editable text = getText();
        int end = getSelectionStart();
        if (tokenizer == null || text == null || end < 0 || end != getSelectionEnd()) return null;
        QueryToken token = tokenizer.findToken(text, end);
        if (token == null) return null;
        int start = end - token.getTokenString().length();
        return text.getSpans(start, end, MentionSpan.class).length == 0 ? token : null;
    }

    private void sendQuery() {
        QueryToken token = currentToken();
        if (token != null) {
            if (queryTokenReceiver != null) queryTokenReceiver.onQueryReceived(token);
        } else if (suggestionsVisibilityManager != null && suggestionsVisibilityManager.isDisplayingSuggestions()) {
            suggestionsVisibilityManager.displaySuggestions(false);
        }
    }

    /** Records the mentions that the edit of [start, start + count) will delete or cut into. */
    private void noteTouchedMentions(CharSequence s, int start, int count) {
        touched.clear();
        if (!(s instanceof Spanned)) return;
        Spanned text = (Spanned) s;
        int end = start + count;
        for (MentionSpan span : text.getSpans(start, end, MentionSpan.class)) {
            int ms = text.getSpanStart(span), me = text.getSpanEnd(span);
            boolean whole = count > 0 && start <= ms && end >= me;
            // Deleting into the mention, or typing strictly inside it; edits at its ends leave it alone.
            boolean cut = count > 0 ? ms < end && start < me : ms < start && start < me;
            if (whole || cut) touched.add(new Touched(span, text.subSequence(ms, me).toString(), ms, whole));
        }
    }

    /**
     * A mention whose text is gone or replaced is reported deleted (a setText that carries the span
     * and its text over keeps it). A mention cut into loses its span and is reported partly
     * deleted; its remaining text stays (PARTIAL_NAME_DELETE).
     */
    private void updateMentions(Editable s) {
        for (Touched t : touched) {
            Mentionable mention = t.span().mention;
            int ms = s.getSpanStart(t.span()), me = s.getSpanEnd(t.span());
            boolean kept = ms >= 0 && s.subSequence(ms, me).toString().equals(t.text());
            if (t.whole() && !kept) {
                s.removeSpan(t.span());
                for (MentionWatcher w : new ArrayList<>(mentionWatchers)) w.onMentionDeleted(mention, t.text(), t.offset(), t.text().length());
            } else if (!t.whole()) {
                s.removeSpan(t.span());
                for (MentionWatcher w : new ArrayList<>(mentionWatchers)) w.onMentionPartiallyDeleted(mention, t.text(), t.offset(), t.text().length());
            }
        }
        touched.clear();
    }
}
