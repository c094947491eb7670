package app.question3;

import com.google.android.gms.internal.ads.EqualityHelper;

import items.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a question with its items; equality and hash use both fields.
 */
public final class QuestionWithItems {
  public final Question question;
  public final List<Item> items;

  public QuestionWithItems(Question question, ArrayList<Item> items) {
    this.question = question;
    this.items = items;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof QuestionWithItems)) {
      return false;
    }

    QuestionWithItems other = (QuestionWithItems) o;

    if (!EqualityHelper.areEqual(question, other.question)) {
      return false;
    }
    if (!EqualityHelper.areEqual(items, other.items)) {
      return false;
    }

    return true;
  }

  @Override
  public final int hashCode() {
    // Both fields are dereferenced here, so hashing needs a non-null question and item list.
    int result = question.hashCode();
    result = 31 * result + items.hashCode();
    return result;
  }

  @Override
  public final String toString() {
    return "QuestionWithItems(question=" + question + ", items=" + items + ")";
  }
}
