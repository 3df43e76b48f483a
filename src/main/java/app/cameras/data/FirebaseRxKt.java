/*
 * Bridges Firebase Realtime Database reads to RxJava 1. observe wraps a reference or query in an
 * Observable that adds a value listener for each subscription and emits every snapshot; single
 * wraps one addListenerForSingleValueEvent read in a Single. Unsubscribing removes that same
 * listener through a Cancellable that holds the listener and its source, and a cancelled listener
 * becomes onError carrying the DatabaseError's exception. A snapshot mapper then moves
 * subscription to the io scheduler and turns each DataSnapshot into the requested type via
 * mapSnapshot, which also gives HasKey values the key of their snapshot.
 */
package app.cameras.data;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.welvarel.data.HasKey;
import com.squareup.moshi.Types;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Collection;

import rx.Emitter;
import rx.Observable;
import rx.Single;
import rx.SingleEmitter;
import rx.functions.Action1;
import rx.functions.Cancellable;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FirebaseRxKt {
   /**
    * Each subscriber gets its own listener; BUFFER keeps every snapshot the listener delivers
    * until the subscriber requests it, so a slow consumer still sees all intermediate values.
    */
   public static final <T> Observable<T> observe(DatabaseReference $this$observe, Type type) {
      Intrinsics.checkParameterIsNotNull($this$observe, "$this$observe");
      Intrinsics.checkParameterIsNotNull(type, "type");
      // ReferenceEmitter runs once per subscriber, adding a fresh listener each time.
      ReferenceEmitter referenceEmitter = new ReferenceEmitter($this$observe);
      Observable observable = Observable.create(new ActionAdapter(referenceEmitter), Emitter.BackpressureMode.BUFFER).compose(new ObservableSnapshotMapper(type));
      Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create<DataSn…tInIoSchedulers<T>(type))");
      return observable;
   }

   /**
    * Same as the reference variant, for a filtered or ordered Query.
    */
   public static final <T> Observable<T> observe(Query $this$observe, Type type) {
      Intrinsics.checkParameterIsNotNull($this$observe, "$this$observe");
      Intrinsics.checkParameterIsNotNull(type, "type");
      QueryEmitter queryEmitter = new QueryEmitter($this$observe);
      Observable observable = Observable.create(new ActionAdapter(queryEmitter), Emitter.BackpressureMode.BUFFER).compose(new ObservableSnapshotMapper(type));
      Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create<DataSn…tInIoSchedulers<T>(type))");
      return observable;
   }

   /**
    * Emits one mapped value or an error; an absent node errors with IllegalStateException from
    * mapSnapshot rather than emitting null.
    */
   public static final <T> Single<T> single(DatabaseReference $this$single, Type type) {
      Intrinsics.checkParameterIsNotNull($this$single, "$this$single");
      Intrinsics.checkParameterIsNotNull(type, "type");
      // The read starts on subscription, not when single is called, so each subscriber triggers
      // its own read.
      Single single = Single.fromEmitter(new ReferenceSingleSource($this$single)).compose(new SingleSnapshotMapper(type));
      Intrinsics.checkExpressionValueIsNotNull(single, "Single.fromEmitter<DataS…itInIoScheduler<T>(type))");
      return single;
   }

   /**
    * With a collection type, each child of the query result becomes one element.
    */
   public static final <T> Single<T> single(Query $this$single, Type type) {
      Intrinsics.checkParameterIsNotNull($this$single, "$this$single");
      Intrinsics.checkParameterIsNotNull(type, "type");
      Single single = Single.fromEmitter(new QuerySingleSource($this$single)).compose(new SingleSnapshotMapper(type));
      Intrinsics.checkExpressionValueIsNotNull(single, "Single.fromEmitter<DataS…itInIoScheduler<T>(type))");
      return single;
   }

   /**
    * Reads the snapshot as the given type. Collection types are read child by child;
    * values that implement {@link HasKey} get the key of their snapshot.
    */
   public static final <T> T mapSnapshot(Type type, DataSnapshot snapshot) {
      Intrinsics.checkParameterIsNotNull(type, "type");
      Intrinsics.checkParameterIsNotNull(snapshot, "snapshot");
      // The raw type decides this. A Set type gets a LinkedHashSet, any other collection an ArrayList.
      if (isCollectionType(type)) {
         // Example: for List<Camera> the element class is Camera; type arguments of the element
         // itself are lost because only its raw class is passed to getValue.
         Class elementType = Types.getRawType(Types.collectionElementType(type, Types.getRawType(type)));
         Iterable<DataSnapshot> children = snapshot.getChildren();
         Intrinsics.checkExpressionValueIsNotNull(children, "snapshot.children");
         // The size is only a capacity hint. A snapshot with no children gives an empty collection.
         Collection collection = java.util.Set.class.isAssignableFrom(Types.getRawType(type))
               ? new LinkedHashSet(CollectionsKt.collectionSizeOrDefault(children, 10))
               : new ArrayList(CollectionsKt.collectionSizeOrDefault(children, 10));

         // Children are visited in snapshot order; in a Set, an element equal to an earlier one is
         // dropped on add, after its key was already set.
         for (DataSnapshot it : children) {
            // Each child is converted by Firebase's own bean mapper into elementType.
            Object value = it.getValue(elementType);
            if (value instanceof HasKey) {
               HasKey keyed = (HasKey) value;
               Intrinsics.checkExpressionValueIsNotNull(it, "it");
               String key = it.getKey();
               if (key == null) {
                  Intrinsics.throwNpe();
               }

               keyed.setKey(key);
            }

            collection.add(value);
         }

         return (T) collection;
      } else {
         // Only the raw class is used, so a Map or other generic type is read without its type
         // arguments.
         Object value = snapshot.getValue(Types.getRawType(type));
         // Firebase returns null when the node holds no data, so a missing path surfaces as this
         // exception; it is the non-network error that moves CameraTreeFinder to its next
         // fallback.
         if (value == null) {
            throw new IllegalStateException("Unexpected data type");
         } else {
            if (value instanceof HasKey) {
               HasKey keyed = (HasKey) value;
               String key = snapshot.getKey();
               // The root reference has a null key, so reading the root as a HasKey type throws
               // NullPointerException here.
               if (key == null) {
                  Intrinsics.throwNpe();
               }

               keyed.setKey(key);
            }

            return (T) value;
         }
      }
   }

   /**
    * True for List, Set and any other Collection raw type; Map is not a Collection, so maps go
    * through the single-value branch.
    */
   public static final boolean isCollectionType(Type type) {
      Intrinsics.checkParameterIsNotNull(type, "type");
      return java.util.Collection.class.isAssignableFrom(Types.getRawType(type));
   }

   /**
    * Starts one single-value read per subscription of the Single.
    */
   static final class QuerySingleSource<T> implements Action1<SingleEmitter<DataSnapshot>> {
      @Override
      public final void call(SingleEmitter<DataSnapshot> emitter) {
         Query source = this.query;
         QuerySingleListener listener = new QuerySingleListener(emitter);
         // Registered before the listener is added, so unsubscribing removes this listener from
         // the query.
         emitter.setCancellation(new QuerySingleSubscription(listener, this, emitter));
         source.addListenerForSingleValueEvent(listener);
      }

      QuerySingleSource(Query query) {
         this.query = query;
      }

      final Query query;
   }

   static final class ReferenceSingleSource<T> implements Action1<SingleEmitter<DataSnapshot>> {
      @Override
      public final void call(SingleEmitter<DataSnapshot> emitter) {
         Query source = this.reference;
         ReferenceSingleListener listener = new ReferenceSingleListener(emitter);
         emitter.setCancellation(new ReferenceSingleSubscription(listener, this, emitter));
         // Same sequence as QuerySingleSource, on a DatabaseReference.
         source.addListenerForSingleValueEvent(listener);
      }

      ReferenceSingleSource(DatabaseReference reference) {
         this.reference = reference;
      }

      final DatabaseReference reference;
   }

   /**
    * Removes the one-shot listener from its query when the Single is unsubscribed.
    */
   static final class QuerySingleSubscription implements Cancellable {
      @Override
      public final void cancel() {
         this.owner.query.removeEventListener(this.listener);
      }

      final QuerySingleListener listener;
      final QuerySingleSource<?> owner;

      QuerySingleSubscription(QuerySingleListener listener, QuerySingleSource<?> owner, SingleEmitter emitter) {
         this.listener = listener;
         this.owner = owner;
      }
   }

   /**
    * Reference counterpart of QuerySingleSubscription.
    */
   static final class ReferenceSingleSubscription implements Cancellable {
      @Override
      public final void cancel() {
         this.owner.reference.removeEventListener(this.listener);
      }

      final ReferenceSingleListener listener;
      final ReferenceSingleSource<?> owner;

      ReferenceSingleSubscription(ReferenceSingleListener listener, ReferenceSingleSource<?> owner, SingleEmitter emitter) {
         this.listener = listener;
         this.owner = owner;
      }
   }

   /**
    * Delivers the snapshot as the Single's value; a single-value listener is called at most once.
    */
   public static final class QuerySingleListener implements ValueEventListener {
      @Override
      public void onDataChange(DataSnapshot snapshot) {
         Intrinsics.checkParameterIsNotNull(snapshot, "snapshot");
         this.emitter.onSuccess(snapshot);
      }

      @Override
      public void onCancelled(DatabaseError error) {
         Intrinsics.checkParameterIsNotNull(error, "error");
         // onCancelled, for example when security rules deny the read, becomes an error carrying a
         // DatabaseException.
         this.emitter.onError(error.toException());
      }

      QuerySingleListener(SingleEmitter emitter) {
         this.emitter = emitter;
      }

      final SingleEmitter<DataSnapshot> emitter;
   }

   /**
    * Same behaviour as QuerySingleListener, for reference reads.
    */
   public static final class ReferenceSingleListener implements ValueEventListener {
      @Override
      public void onDataChange(DataSnapshot snapshot) {
         Intrinsics.checkParameterIsNotNull(snapshot, "snapshot");
         this.emitter.onSuccess(snapshot);
      }

      @Override
      public void onCancelled(DatabaseError error) {
         Intrinsics.checkParameterIsNotNull(error, "error");
         this.emitter.onError(error.toException());
      }

      ReferenceSingleListener(SingleEmitter emitter) {
         this.emitter = emitter;
      }

      final SingleEmitter<DataSnapshot> emitter;
   }

   /**
    * Removes a continuous value listener from its query when the Observable is unsubscribed.
    */
   static final class QuerySubscription implements Cancellable {
      @Override
      public final void cancel() {
         this.owner.query.removeEventListener(this.listener);
      }

      final ValueEventListener listener;
      final QueryEmitter owner;

      QuerySubscription(ValueEventListener listener, QueryEmitter owner, Emitter emitter) {
         this.listener = listener;
         this.owner = owner;
      }
   }

   /**
    * Emits the current snapshot first and then one per change; onCancelled ends the stream with an
    * error.
    */
   public static final class QueryValueListener implements ValueEventListener {
      @Override
      public void onDataChange(DataSnapshot snapshot) {
         Intrinsics.checkParameterIsNotNull(snapshot, "snapshot");
         this.emitter.onNext(snapshot);
      }

      @Override
      public void onCancelled(DatabaseError error) {
         Intrinsics.checkParameterIsNotNull(error, "error");
         this.emitter.onError(error.toException());
      }

      QueryValueListener(Emitter emitter) {
         this.emitter = emitter;
      }

      final Emitter<DataSnapshot> emitter;
   }

   /**
    * Reference counterpart of QuerySubscription.
    */
   static final class ReferenceSubscription implements Cancellable {
      @Override
      public final void cancel() {
         this.owner.reference.removeEventListener(this.listener);
      }

      final ValueEventListener listener;
      final ReferenceEmitter owner;

      ReferenceSubscription(ValueEventListener listener, ReferenceEmitter owner, Emitter emitter) {
         this.listener = listener;
         this.owner = owner;
      }
   }

   /**
    * Reference counterpart of QueryValueListener.
    */
   public static final class ReferenceValueListener implements ValueEventListener {
      @Override
      public void onDataChange(DataSnapshot snapshot) {
         Intrinsics.checkParameterIsNotNull(snapshot, "snapshot");
         this.emitter.onNext(snapshot);
      }

      @Override
      public void onCancelled(DatabaseError error) {
         Intrinsics.checkParameterIsNotNull(error, "error");
         this.emitter.onError(error.toException());
      }

      ReferenceValueListener(Emitter emitter) {
         this.emitter = emitter;
      }

      final Emitter<DataSnapshot> emitter;
   }

   /**
    * Subscription logic for observe(Query); as a Kotlin Function1 it can be wrapped by
    * ActionAdapter into the Action1 that Observable.create takes.
    */
   static final class QueryEmitter extends Lambda<Unit> implements Function1<Emitter<DataSnapshot>, Unit> {
      public final void subscribe(Emitter<DataSnapshot> emitter) {
         Intrinsics.checkParameterIsNotNull(emitter, "emitter");
         Query source = this.query;
         ValueEventListener listener = new QueryValueListener(emitter);
         source.addValueEventListener(listener);
         Cancellable subscription = new QuerySubscription(listener, this, emitter);
         // From here on, unsubscribing removes the listener, so no snapshots arrive after the
         // subscriber leaves.
         emitter.setCancellation(subscription);
      }

      QueryEmitter(Query query) {
         // Arity 1 for the Kotlin Lambda base class.
         super(1);
         this.query = query;
      }

      @Override
      public Unit invoke(Emitter<DataSnapshot> emitter) {
         // Returns Unit so ActionAdapter's non-null result check passes.
         subscribe(emitter);
         return Unit.INSTANCE;
      }

      final Query query;
   }

   /**
    * Reference counterpart of QueryEmitter, used by observe(DatabaseReference).
    */
   static final class ReferenceEmitter extends Lambda<Unit> implements Function1<Emitter<DataSnapshot>, Unit> {
      public final void subscribe(Emitter<DataSnapshot> emitter) {
         Intrinsics.checkParameterIsNotNull(emitter, "emitter");
         Query source = this.reference;
         ValueEventListener listener = new ReferenceValueListener(emitter);
         source.addValueEventListener(listener);
         Cancellable subscription = new ReferenceSubscription(listener, this, emitter);
         emitter.setCancellation(subscription);
      }

      ReferenceEmitter(DatabaseReference reference) {
         super(1);
         this.reference = reference;
      }

      @Override
      public Unit invoke(Emitter<DataSnapshot> emitter) {
         subscribe(emitter);
         return Unit.INSTANCE;
      }

      final DatabaseReference reference;
   }
}
