/*
 * Supplies the DataStore sync filter for one model type, limiting synced records to those of the
 * current user.
 */
package app.service;

import com.amplifyframework.core.model.query.predicate.QueryPredicate;
import com.amplifyframework.datastore.DataStoreSyncExpression;
import com.amplifyframework.datastore.generated.model.Draw;
import com.amplifyframework.datastore.generated.model.DrawBatch;
import com.amplifyframework.datastore.generated.model.Item;
import com.amplifyframework.datastore.generated.model.Question;
import com.amplifyframework.datastore.generated.model.User;
import com.google.android.gms.internal.ads.o8_2;

public final class OwnerSyncExpression implements DataStoreSyncExpression {
    /**
     * 0 selects Question, 1 Item, 2 DrawBatch and 3 Draw; any other value matches User records by
     * ID rather than by OWNER.
     */
    public final int kind;
    public final AmplifyService owner;

    public OwnerSyncExpression(AmplifyService amplifyService, int i) {
        this.kind = i;
        this.owner = amplifyService;
    }

    @Override // com.amplifyframework.datastore.DataStoreSyncExpression
    public final QueryPredicate resolvePredicate() {
        // currentUserId is read each time the predicate is resolved, not when this object is
        // built, so a later change of user shows up on the next resolve.
        AmplifyService amplifyService = this.owner;
        switch (this.kind) {
            case 0:
                o8_2.j(amplifyService, "this$0");
                // Question, Item, DrawBatch and Draw all compare their OWNER field against the
                // same id.
                return Question.OWNER.eq(amplifyService.currentUserId);
            case 1:
                o8_2.j(amplifyService, "this$0");
                return Item.OWNER.eq(amplifyService.currentUserId);
            case 2:
                o8_2.j(amplifyService, "this$0");
                return DrawBatch.OWNER.eq(amplifyService.currentUserId);
            case 3:
                o8_2.j(amplifyService, "this$0");
                return Draw.OWNER.eq(amplifyService.currentUserId);
            default:
                o8_2.j(amplifyService, "this$0");
                return User.ID.eq(amplifyService.currentUserId);
        }
    }
}
