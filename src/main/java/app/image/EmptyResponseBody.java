/*
 * A c1_2 subclass that adds no fields or methods.
 */
package app.image;

import ag.c1_2;

public final class EmptyResponseBody extends c1_2 {
}
