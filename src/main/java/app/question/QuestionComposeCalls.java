/*
 * Static bridges that let Java code call composables. Each method forwards its arguments, together
 * with the caller's Composer, to a composable in QuestionEditorUtilsKt,
 * QuestionEditorComposablesKt, ColumnKt, LayoutKt or OutlinedTextFieldKt. The first three methods
 * and outlinedTextField pass the caller's change and default masks through. columnPolicy and the
 * last four methods pass a fixed mask of 0 instead, so the callee treats every argument as unknown
 * and compares each one itself.
 */
package app.question;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.window.PopupProperties;
import app.content.ListItem;
import app.question.ui.QuestionEditorUtilsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Composable calls made with an explicit composer from the decompiled (non-composable) question editor
 * lambdas: Kotlin source cannot pass the composer itself, Java can. The callback parameters are raw
 * function types, as the decompiled lambdas hand them on.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class QuestionComposeCalls {
    // The private constructor keeps the class from being instantiated, since it only holds static
    // methods.
    private QuestionComposeCalls() {
    }

    /** The editor body (question details and items); changed and defaults masks as the caller computed them. */
    public static void questionEntryBody(Modifier modifier, QuestionUiState state, Function1 onQuestionTitle,
                                         Function1 onQuestionDuration, Function1 onQuestionFair, Function3 onItemTitle,
                                         Function1 onItemDelete, Function1 onItemSelect, Function1 onItemButtonSelect,
                                         Function2 onItemOrder, Function1 onItemUnselect, Function1 onHideFab,
                                         boolean useTwoPane, List itemsSuggest, boolean requestScrollToTop,
                                         Function0 onScrolledToTop, Function0 onAddItem, Function1 onFocus,
                                         FocusRequester focusRequester, Function0 chatGpt, Composer composer,
                                         int changed, int changed1, int defaults) {
        // The arguments keep their declared order because the bits of changed, changed1 and
        // defaults are tied to parameter positions. A caller that adds, drops or reorders a
        // parameter must recompute all three masks.
        QuestionEditorUtilsKt.QuestionEntryBody(modifier, state, onQuestionTitle, onQuestionDuration, onQuestionFair,
                onItemTitle, onItemDelete, onItemSelect, onItemButtonSelect, onItemOrder, onItemUnselect, onHideFab,
                useTwoPane, itemsSuggest, requestScrollToTop, onScrolledToTop, onAddItem, onFocus, focusRequester,
                chatGpt, composer, changed, changed1, defaults);
    }

    /** The items section of the editor. */
    public static void editItemsContent(QuestionUiState state, Function1 onItemSelect, Function2 onItemOrder,
                                        Function1 onItemDelete, Function1 onItemUnselect, Function1 onHideFab,
                                        Function1 onItemButtonSelect, Function3 onItemTitle, List itemsSuggest,
                                        boolean requestScrollToTop, Function0 onScrolledToTop, Function0 onAddItem,
                                        Function1 onFocus, Function0 chatGpt, FocusRequester focusRequester,
                                        Composer composer, int changed, int changed1) {
        // There is no defaults mask here, so every parameter must be given a real value. The two
        // changed masks follow the parameter order, as in questionEntryBody.
        QuestionEditorUtilsKt.EditItemsContent(state, onItemSelect, onItemOrder, onItemDelete, onItemUnselect,
                onHideFab, onItemButtonSelect, onItemTitle, itemsSuggest, requestScrollToTop, onScrolledToTop,
                onAddItem, onFocus, chatGpt, focusRequester, composer, changed, changed1);
    }

    public static MeasurePolicy columnPolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer) {
        // Gives the measure policy a Column uses for this arrangement and alignment. It is paired
        // with materializer when a column layout is built by hand.
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, 0);
    }

    public static Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer(Modifier modifier) {
        // Returns the function that applies the modifier to the new layout node. The caller runs
        // it with a SkippableUpdater, the composer and a mask.
        return LayoutKt.modifierMaterializerOf(modifier);
    }

    /**
     * Material 3's OutlinedTextField with every parameter; label and trailingIcon are composable
     * lambdas (Function2 of composer and changed).
     */
    public static void outlinedTextField(String value, Function1 onValueChange, Modifier modifier, boolean enabled,
                                         boolean readOnly, Object textStyle, Object label, Object placeholder,
                                         Object leadingIcon, Object trailingIcon, Object prefix, Object suffix,
                                         Object supportingText, boolean isError, Object visualTransformation,
                                         KeyboardOptions keyboardOptions, KeyboardActions keyboardActions,
                                         boolean singleLine, int maxLines, int minLines, Object interactionSource,
                                         Object shape, Object colors, Composer composer, int changed, int changed1,
                                         int changed2, int defaults) {
        // Each Object argument is cast to its Compose type here. A value of any other type throws
        // ClassCastException, while null passes the cast. Bits set in defaults make
        // OutlinedTextField use its own default for those parameters in place of the argument
        // passed.
        OutlinedTextFieldKt.OutlinedTextField(value, onValueChange, modifier, enabled, readOnly,
                (androidx.compose.ui.text.TextStyle) textStyle, (Function2) label, (Function2) placeholder,
                (Function2) leadingIcon, (Function2) trailingIcon, (Function2) prefix, (Function2) suffix,
                (Function2) supportingText, isError,
                (androidx.compose.ui.text.input.VisualTransformation) visualTransformation, keyboardOptions,
                keyboardActions, singleLine, maxLines, minLines,
                (androidx.compose.foundation.interaction.MutableInteractionSource) interactionSource,
                (androidx.compose.ui.graphics.Shape) shape, (androidx.compose.material3.TextFieldColors) colors,
                composer, changed, changed1, changed2, defaults);
    }

    /** Material 3's DropdownMenu at its default offset. */
    public static void dropdownMenu(boolean expanded, Function0 onDismissRequest, Modifier modifier,
                                    PopupProperties properties, Function3 content, Composer composer) {
        // The content must be a Function3 of ColumnScope, composer and changed mask, as
        // SuggestionMenuContent is. The menu's offset is left at its default inside
        // QuestionDropdownMenu.
        QuestionEditorComposablesKt.QuestionDropdownMenu(expanded, onDismissRequest, modifier, properties, content,
                composer, 0);
    }

    public static void removeButton(Function1 onRemove, ListItem item, Composer composer) {
        // Only item.id reaches the button, so onRemove is called with the Long id and never with
        // the ListItem itself.
        QuestionEditorComposablesKt.ItemRemoveButton(onRemove, item.id, composer, 0);
    }

    public static void suggestionMenuItems(List options, Function3 onValueChange, ListItem item, Composer composer) {
        // Each entry calls onValueChange with item.id, the chosen suggestion and true.
        QuestionEditorComposablesKt.SuggestionMenuItems(options, onValueChange, item.id, composer, 0);
    }

    public static void itemNameLabel(Composer composer) {
        // ItemLabelContent calls this once the composer is not skipping.
        QuestionEditorComposablesKt.ItemNameLabel(composer, 0);
    }
}
