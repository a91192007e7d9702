/*
 * Maps 24 layouts to their binding classes: getDataBinder turns a layout resource id into a local
 * index 1 to 24 through a static SparseIntArray, then checks that the root view's tag reads
 * "layout/<name>_0" before building the matching binding. getLayoutId runs the same pairing
 * backwards from tag to resource id, and convertBrIdToString names three variable ids. Layouts
 * missing from the table give null or 0 rather than an error, while a listed layout with a missing
 * or wrong tag throws. collectDependencies hands back three further mappers, one of them the
 * logger module's mapper.
 */
package com.ralvenex.unitecollaboratecommon;

import app.resources.LayoutRes;

import app.binding2.AttachmentChipBinding;
import app.binding2.AttachmentViewBinding;
import app.binding2.AudioPlayerBinding;
import app.binding2.AudioRecorderBinding;
import app.binding2.ChatIconBinding;
import app.binding2.ChatMessageMenuBindingImpl;
import app.binding2.ButtonBindingImpl;
import app.binding2.DndSettingsBindingImpl;
import app.binding2.EventTextBinding;
import app.binding2.MessageBubbleBinding;
import app.binding2.MessageComposerBinding;
import app.binding2.MessageItemBindingImpl;
import app.binding2.MessageStatusBindingImpl;
import app.binding2.MessageTextBindingImpl;
import app.binding2.PdfFileBindingImpl;
import app.binding2.PdfFileAttachmentBindingImpl;
import app.binding2.ProgressBindingImpl;
import app.binding2.ReceivedMessageBindingImpl;
import app.binding2.ScrollDownBindingImpl;
import app.binding2.SentMessageBindingImpl;
import app.binding2.SentMessageItemBinding;
import app.binding2.TeamRolesBinding;
import app.binding2.UnitSelectorBinding;
import app.binding2.UserContactBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indexes run 1 to 24 without gaps, each used once as a switch label; 0 stays free because
   * SparseIntArray.get reports a missing key as 0.
   */
  private static final int LAYOUT_ATTACHEDFILESLAYOUT = 1;

  private static final int LAYOUT_ATTACHMENTCONTAINER = 2;

  private static final int LAYOUT_AUDIOATTACHMENTRECEIVED = 3;

  private static final int LAYOUT_AUDIOATTACHMENTSENT = 4;

  private static final int LAYOUT_COMPOSEMESSAGELAYOUT = 5;

  private static final int LAYOUT_FEEDMESSAGEEVENTVIEWHOLDER = 6;

  private static final int LAYOUT_FILTERBUTTON = 7;

  private static final int LAYOUT_FRAGMENTDNDDETAILS = 8;

  private static final int LAYOUT_MESSAGEMENU = 9;

  private static final int LAYOUT_MESSAGEMENUBUTTON = 10;

  private static final int LAYOUT_MESSAGERECEIVEDURGENTVIEWHOLDER = 11;

  private static final int LAYOUT_MESSAGERECEIVEDVIEWHOLDER = 12;

  private static final int LAYOUT_MESSAGESENTURGENTVIEWHOLDER = 13;

  private static final int LAYOUT_MESSAGESENTVIEWHOLDER = 14;

  private static final int LAYOUT_MESSAGESTATUS = 15;

  private static final int LAYOUT_PDFFILEATTACHMENTRECEIVED = 16;

  private static final int LAYOUT_PDFFILEATTACHMENTSENT = 17;

  private static final int LAYOUT_PROGRESSBAR = 18;

  private static final int LAYOUT_RECEIVEDBUBBLECONTENT = 19;

  private static final int LAYOUT_SCROLLDOWNARROW = 20;

  private static final int LAYOUT_SENTBUBBLECONTENT = 21;

  private static final int LAYOUT_TEAMROLEVIEWHOLDER = 22;

  private static final int LAYOUT_TEAMUSERVIEWHOLDER = 23;

  private static final int LAYOUT_USERICON = 24;

  /**
   * Initial capacity 24 equals the number of put calls below, so the table need not grow while
   * loading.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Keys are layout resource ids and values the local indexes; adding a layout needs a new index
    // constant, a put here, a switch case in getDataBinder and a tag case in getLayoutId, or
    // lookups for it fall through to null or 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.attached_files_layout, LAYOUT_ATTACHEDFILESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.attachment_container, LAYOUT_ATTACHMENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.audio_attachment_received, LAYOUT_AUDIOATTACHMENTRECEIVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.audio_attachment_sent, LAYOUT_AUDIOATTACHMENTSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.compose_message_layout, LAYOUT_COMPOSEMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.feed_message_event_view_holder, LAYOUT_FEEDMESSAGEEVENTVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.filter_button, LAYOUT_FILTERBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_dnd_details, LAYOUT_FRAGMENTDNDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.message_menu, LAYOUT_MESSAGEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.message_menu_button, LAYOUT_MESSAGEMENUBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.message_received_urgent_view_holder, LAYOUT_MESSAGERECEIVEDURGENTVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.message_received_view_holder, LAYOUT_MESSAGERECEIVEDVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.message_sent_urgent_view_holder, LAYOUT_MESSAGESENTURGENTVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.message_sent_view_holder, LAYOUT_MESSAGESENTVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.message_status, LAYOUT_MESSAGESTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.pdf_file_attachment_received, LAYOUT_PDFFILEATTACHMENTRECEIVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.pdf_file_attachment_sent, LAYOUT_PDFFILEATTACHMENTSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.progress_bar, LAYOUT_PROGRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.received_bubble_content, LAYOUT_RECEIVEDBUBBLECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.scroll_down_arrow, LAYOUT_SCROLLDOWNARROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.sent_bubble_content, LAYOUT_SENTBUBBLECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.team_role_view_holder, LAYOUT_TEAMROLEVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.team_user_view_holder, LAYOUT_TEAMUSERVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.user_icon, LAYOUT_USERICON);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
      // Capacity 3 matches the three mappers added; each call creates fresh instances, including
      // the logger module's mapper for hidden_menu_dialog and settings_dialog.
      ArrayList<DataBinderMapper> result = new ArrayList<>(3);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.ralvenex.uniteascomlogger.DataBinderMapperImpl());
      result.add(new com.ralvenex.uniteidentityprovider.DataBinderMapperImpl());
      return result;
  }

  /**
   * Binds a single root view; component is passed unchanged to the binding constructor and is not
   * inspected here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id not in the table gives 0, skips the whole block and returns null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for listed layouts; a null tag is rejected with RuntimeException,
      // distinct from the IllegalArgumentException thrown for a tag that is present but wrong.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: the tag must equal "layout/" plus the layout name plus
      // "_0", and only then is the binding built; since each case returns or throws, no case falls
      // through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ATTACHEDFILESLAYOUT: {
          // Example: layoutId LayoutRes.attached_files_layout looks up 1 and lands here; tag
          // "layout/attached_files_layout_0" yields an AttachmentChipBinding, while
          // "layout/attachment_container_0" throws even though that is another listed layout.
          if("layout/attached_files_layout_0".equals(tag)) {
            return new AttachmentChipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for attached_files_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTACHMENTCONTAINER: {
          if("layout/attachment_container_0".equals(tag)) {
            return new AttachmentViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for attachment_container is invalid. Received: " + tag);
        }
        // The binding class for each layout is fixed by this switch, not derived from the layout
        // name: audio_attachment_received yields AudioPlayerBinding and audio_attachment_sent
        // yields AudioRecorderBinding.
        case  LAYOUT_AUDIOATTACHMENTRECEIVED: {
          if("layout/audio_attachment_received_0".equals(tag)) {
            return new AudioPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_attachment_received is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOATTACHMENTSENT: {
          if("layout/audio_attachment_sent_0".equals(tag)) {
            return new AudioRecorderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_attachment_sent is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPOSEMESSAGELAYOUT: {
          if("layout/compose_message_layout_0".equals(tag)) {
            return new MessageComposerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for compose_message_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDMESSAGEEVENTVIEWHOLDER: {
          if("layout/feed_message_event_view_holder_0".equals(tag)) {
            return new EventTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_message_event_view_holder is invalid. Received: " + tag);
        }
        // Here filter_button builds a UnitSelectorBinding; renaming the layout means updating the
        // table key, this tag string and the matching getLayoutId case together.
        case  LAYOUT_FILTERBUTTON: {
          if("layout/filter_button_0".equals(tag)) {
            return new UnitSelectorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_button is invalid. Received: " + tag);
        }
        // Some cases, such as this one, construct an Impl class directly; the call shape,
        // component then root view, is the same for every binding type.
        case  LAYOUT_FRAGMENTDNDDETAILS: {
          if("layout/fragment_dnd_details_0".equals(tag)) {
            return new DndSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dnd_details is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEMENU: {
          if("layout/message_menu_0".equals(tag)) {
            return new ChatMessageMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEMENUBUTTON: {
          if("layout/message_menu_button_0".equals(tag)) {
            return new ButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_menu_button is invalid. Received: " + tag);
        }
        // The urgent and normal received holders are separate layouts with indexes 11 and 12 and
        // build different bindings, MessageItemBindingImpl and MessageTextBindingImpl, so a view
        // inflated from one cannot be bound as the other.
        case  LAYOUT_MESSAGERECEIVEDURGENTVIEWHOLDER: {
          if("layout/message_received_urgent_view_holder_0".equals(tag)) {
            return new MessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_received_urgent_view_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGERECEIVEDVIEWHOLDER: {
          if("layout/message_received_view_holder_0".equals(tag)) {
            return new MessageTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_received_view_holder is invalid. Received: " + tag);
        }
        // Likewise the urgent and normal sent holders, indexes 13 and 14, produce
        // MessageBubbleBinding and SentMessageItemBinding respectively.
        case  LAYOUT_MESSAGESENTURGENTVIEWHOLDER: {
          if("layout/message_sent_urgent_view_holder_0".equals(tag)) {
            return new MessageBubbleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for message_sent_urgent_view_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGESENTVIEWHOLDER: {
          if("layout/message_sent_view_holder_0".equals(tag)) {
            return new SentMessageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for message_sent_view_holder is invalid. Received: " + tag);
        }
        // Example: layout message_status looks up 15; a view tagged "layout/message_status_0"
        // yields MessageStatusBindingImpl, and "layout/message_status_1" throws
        // IllegalArgumentException naming message_status and the received tag.
        case  LAYOUT_MESSAGESTATUS: {
          if("layout/message_status_0".equals(tag)) {
            return new MessageStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_status is invalid. Received: " + tag);
        }
        // The received and sent PDF layouts, indexes 16 and 17, map to PdfFileBindingImpl and
        // PdfFileAttachmentBindingImpl.
        case  LAYOUT_PDFFILEATTACHMENTRECEIVED: {
          if("layout/pdf_file_attachment_received_0".equals(tag)) {
            return new PdfFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_file_attachment_received is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFFILEATTACHMENTSENT: {
          if("layout/pdf_file_attachment_sent_0".equals(tag)) {
            return new PdfFileAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_file_attachment_sent is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESSBAR: {
          if("layout/progress_bar_0".equals(tag)) {
            return new ProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progress_bar is invalid. Received: " + tag);
        }
        // received_bubble_content (19) and sent_bubble_content (21) build
        // ReceivedMessageBindingImpl and SentMessageBindingImpl, each requiring its own tag
        // string.
        case  LAYOUT_RECEIVEDBUBBLECONTENT: {
          if("layout/received_bubble_content_0".equals(tag)) {
            return new ReceivedMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for received_bubble_content is invalid. Received: " + tag);
        }
        case  LAYOUT_SCROLLDOWNARROW: {
          if("layout/scroll_down_arrow_0".equals(tag)) {
            return new ScrollDownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scroll_down_arrow is invalid. Received: " + tag);
        }
        case  LAYOUT_SENTBUBBLECONTENT: {
          if("layout/sent_bubble_content_0".equals(tag)) {
            return new SentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sent_bubble_content is invalid. Received: " + tag);
        }
        // team_role_view_holder and team_user_view_holder, indexes 22 and 23, build
        // TeamRolesBinding and UserContactBinding.
        case  LAYOUT_TEAMROLEVIEWHOLDER: {
          if("layout/team_role_view_holder_0".equals(tag)) {
            return new TeamRolesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for team_role_view_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_TEAMUSERVIEWHOLDER: {
          if("layout/team_user_view_holder_0".equals(tag)) {
            return new UserContactBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for team_user_view_holder is invalid. Received: " + tag);
        }
        // Last index, 24; the switch has no default, but every value the table can return is
        // covered, so the final null is reached only for layouts outside the table.
        case  LAYOUT_USERICON: {
          if("layout/user_icon_0".equals(tag)) {
            return new ChatIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for user_icon is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the layout id is not one of the 24 listed.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The root tag "layout/<name>_0" gives back the layout id; 0 means not a layout of this module.
    if(tag == null) {
      // Null is handled before the switch because switching on a null String throws
      // NullPointerException; unknown tags fall out of the switch to the same 0.
      return 0;
    }
    switch(tag) {
      // Case labels must match the strings tested in getDataBinder exactly; example:
      // "layout/user_icon_0" gives LayoutRes.user_icon, while "layout/user_icon_1" or "user_icon"
      // gives 0.
      case "layout/attached_files_layout_0": return LayoutRes.attached_files_layout;
      case "layout/attachment_container_0": return LayoutRes.attachment_container;
      case "layout/audio_attachment_received_0": return LayoutRes.audio_attachment_received;
      case "layout/audio_attachment_sent_0": return LayoutRes.audio_attachment_sent;
      case "layout/compose_message_layout_0": return LayoutRes.compose_message_layout;
      case "layout/feed_message_event_view_holder_0": return LayoutRes.feed_message_event_view_holder;
      case "layout/filter_button_0": return LayoutRes.filter_button;
      case "layout/fragment_dnd_details_0": return LayoutRes.fragment_dnd_details;
      case "layout/message_menu_0": return LayoutRes.message_menu;
      case "layout/message_menu_button_0": return LayoutRes.message_menu_button;
      case "layout/message_received_urgent_view_holder_0": return LayoutRes.message_received_urgent_view_holder;
      case "layout/message_received_view_holder_0": return LayoutRes.message_received_view_holder;
      case "layout/message_sent_urgent_view_holder_0": return LayoutRes.message_sent_urgent_view_holder;
      case "layout/message_sent_view_holder_0": return LayoutRes.message_sent_view_holder;
      case "layout/message_status_0": return LayoutRes.message_status;
      case "layout/pdf_file_attachment_received_0": return LayoutRes.pdf_file_attachment_received;
      case "layout/pdf_file_attachment_sent_0": return LayoutRes.pdf_file_attachment_sent;
      case "layout/progress_bar_0": return LayoutRes.progress_bar;
      case "layout/received_bubble_content_0": return LayoutRes.received_bubble_content;
      case "layout/scroll_down_arrow_0": return LayoutRes.scroll_down_arrow;
      case "layout/sent_bubble_content_0": return LayoutRes.sent_bubble_content;
      case "layout/team_role_view_holder_0": return LayoutRes.team_role_view_holder;
      case "layout/team_user_view_holder_0": return LayoutRes.team_user_view_holder;
      case "layout/user_icon_0": return LayoutRes.user_icon;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Variable ids of this module's bindings (IntConstants); other ids are unknown here.
    switch(id) {
      // Id 0 maps to "_all", 4 to "unitVisible" and 5 to "message"; ids 1, 2, 3, negative ids and
      // anything above 5 return null.
      case 0: return "_all";
      case 4: return "unitVisible";
      case 5: return "message";
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is touched, so views[0] below is never
    // read out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a listed layout the first view must carry a tag or a RuntimeException is thrown; the
    // remaining views are not read, and every path that does not throw returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
