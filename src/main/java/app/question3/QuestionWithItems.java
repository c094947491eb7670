/*
 * Pairs a Question2 with its list of Item2 as one value, and compares, hashes and prints both
 * fields together.
 */
package app.question3;

import com.google.android.gms.internal.ads.o8_2;

import items.Item2;

import java.util.ArrayList;
import java.util.List;

public final class QuestionWithItems {
  public final Question2 question;
  public final List<Item2> items;

  /**
   * The list is stored by reference, so later changes to the caller's ArrayList show in this
   * object's equality and hash.
   */
  public QuestionWithItems(Question2 question, ArrayList<Item2> items) {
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

    if (!o8_2.c(question, other.question)) {
      return false;
    }
    if (!o8_2.c(items, other.items)) {
      return false;
    }

    return true;
  }

  @Override
  public final int hashCode() {
    // Combines the question's hash and the items' hash with the usual 31 multiplier.
    int result = question.hashCode();
    result = 31 * result + items.hashCode();
    return result;
  }

  @Override
  public final String toString() {
    return "QuestionWithItems(question=" + question + ", items=" + items + ")";
  }
}
