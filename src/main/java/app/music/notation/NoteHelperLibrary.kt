/*
 * Declares a contract for a text helper that transforms text and filters input, with a companion
 * of static utilities that share a few mutable fields. isTracingEnabled fills traceTagApp and
 * isTagEnabledMethod by reflection on its first pre-29 call and reuses them afterwards, and
 * initAudioParams sets audioParams once for the process. The parcel readers all go through
 * readSize: a caller first gets an end offset from validateObjectHeader, then for each field reads
 * its header int and hands it to the matching reader, and finally passes that end to ensureAtEnd.
 * The rest are small stand-alone helpers for coroutines, hashing, ranges, text views, executors
 * and Kotlin reflection.
 */
package app.music.notation

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.Trace
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import android.widget.TextView
import app.audio.DefaultAudioParams
import app.compat.LegacyAudioParams
import app.concurrent.DaemonThreadFactory
import app.display.DisplaySpec
import app.display.DisplaySpecSource
import app.drill.Accidental
import app.drill.BeamPoint
import app.drill.BeamState
import app.drill.Clef
import app.drill.Key
import app.drill.Note
import app.drill.NoteDuration
import app.drill.NoteHead
import app.drill.StemDirection
import app.job.DispatchFailure
import app.job.FailedState
import app.job.JobStates
import app.job.TimeoutFailure
import app.parcel.ParcelException
import app.platform.SdkVersion
import app.scope.ScopeJob
import app.trace.TraceSupport
import app.typeimpl.KTypeImpl
import app.typeinfo.KTypeLike
import app.util.CommonUtils
import app.util.AppHelpers
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.math.abs
import kotlin.reflect.KClass


/**
 * Library code that came merged into NoteHelper (emoji text helper, trace, audio parameters,
 * parcel reader, coroutine and reflection helpers). Nothing of the app calls it; it stays out of
 * the build (build-excluded.txt).
 */
abstract class NoteHelperLibrary {

    /**
     * Implementations decide these four members; nothing in the companion calls them.
     */
    abstract val isSupported: Boolean
    abstract fun applyTransformationMethod(method: TransformationMethod): TransformationMethod
    abstract fun applyInputFilters(filters: Array<InputFilter>): Array<InputFilter>
    abstract fun setFilterEnabled(enabled: Boolean)
    abstract fun setLoggingEnabled(enabled: Boolean)

    companion object {

        // Written only by initAudioParams, which returns early once this is non-null, so the first
        // call decides it for the process.
        @JvmField
        var audioParams: AudioParams? = null

        // Read by reflection in isTracingEnabled just before isTagEnabledMethod is looked up, and
        // reused on later calls.
        @JvmField
        var traceTagApp: Long = 0

        // Null means the reflective lookup has not yet succeeded; this field alone gates the
        // lookup, so a failed attempt is retried on the next call.
        @JvmField
        var isTagEnabledMethod: Method? = null

        @JvmField
        var secondaryTraceMethod: Method? = null

        @JvmField
        var tertiaryTraceMethod: Method? = null

        /**
         * Checks if a `byte` is 1 byte or the start of a multibyte character.
         */
        @JvmStatic
        fun isNotContinuationByte(b: Byte): Boolean = b > -65


        // On API 29 and above the answer comes from TraceSupport; below it, Trace.isTagEnabled is
        // invoked by reflection with the TRACE_TAG_APP value read from Trace.
        @JvmStatic
        val isTracingEnabled: Boolean
            get() {
                return if (Build.VERSION.SDK_INT >= 29) {
                    TraceSupport.isEnabled()
                } else {
                    try {
                        if (isTagEnabledMethod == null) {
                            traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                            isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
                        }
                        isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
                    } catch (e: Exception) {
                        // Lookup failures such as a missing field or method are logged and
                        // reported as false, but when Trace.isTagEnabled itself throws,
                        // logReflectionError rethrows and the exception leaves this getter.
                        logReflectionError("isTagEnabled", e)
                        false
                    }
                }
            }

        // For an InvocationTargetException this throws instead of logging: a RuntimeException
        // cause is thrown as is, and any other cause, an Error or null included, is wrapped in a
        // new RuntimeException. Only other exceptions are logged at verbose level.
        @JvmStatic
        fun logReflectionError(methodName: String, e: Exception) {
            if (e is InvocationTargetException) {
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                throw RuntimeException(cause)
            }
            Log.v("Trace", "Unable to call $methodName via reflection", e)
        }

        // Synchronized so concurrent first calls create audioParams once. Branches by
        // SdkVersion.apiLevel: above 16 with a wrapper uses AudioParamsFactory, above 16 without
        // one logs a warning and uses DefaultAudioParams, exactly 16 uses GalaxyNexusAudioParams,
        // 11 to 15 DefaultAudioParams, 10 and below LegacyAudioParams. Example: apiLevel 21 with a
        // null wrapper gives the warning and DefaultAudioParams(15).
        @JvmStatic
        @Synchronized
        fun initAudioParams(wrapper: ContextWrapper?) {
            if (audioParams != null) {
                // This has happened already.
                return
            }

            val sdkInt = SdkVersion.apiLevel
            if (sdkInt > 16 && wrapper != null) {
                audioParams = AudioParamsFactory.create(wrapper)
            } else if (sdkInt > 16) {
                Log.w("AudioParameters", "Initializing audio parameters with null context on Android 4.2 or later.")
                audioParams = DefaultAudioParams(15)
            } else if (sdkInt == 16) {
                Build.MODEL.equals("Galaxy Nexus")
                audioParams = GalaxyNexusAudioParams(15)
            } else if (sdkInt > 10) {
                audioParams = DefaultAudioParams(15)
            } else {
                audioParams = LegacyAudioParams(2)
            }
        }

        // Booleans are stored as a 4-byte int and any non-zero value reads as true; a header whose
        // size is not 4 throws ParcelException before anything is read.
        @JvmStatic
        fun readBoolean(parcel: Parcel, header: Int): Boolean {
            ensureSize(parcel, header, 4)
            return parcel.readInt() != 0
        }

        @JvmStatic
        fun readIBinder(parcel: Parcel, header: Int): IBinder? {
            val size = readSize(parcel, header)
            // The position is taken after readSize, so an extended size int is not counted. A size
            // of 0 marks a field written as null. After the read, the position jumps to start +
            // size, so the next header is found even if the nested read consumed less.
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val binder = parcel.readStrongBinder()
            parcel.setDataPosition(dataPosition + size)
            return binder
        }

        @JvmStatic
        fun readInt(parcel: Parcel, header: Int): Int {
            ensureSize(parcel, header, 4)
            return parcel.readInt()
        }

        // Same as readInt, but the header must declare 8 bytes.
        @JvmStatic
        fun readLong(parcel: Parcel, header: Int): Long {
            ensureSize(parcel, header, 8)
            return parcel.readLong()
        }

        /**
         * Returns the field size stored in the upper half of the header, or reads it from the parcel
         * when the header marks an extended size.
         */
        @JvmStatic
        fun readSize(parcel: Parcel, header: Int): Int {
            // All sixteen upper bits set mark an extended size stored as the next int. Example:
            // header 0x00080003 gives 8 directly; header 0xFFFF0003 masks to 0xFFFF0000, which is
            // -65536, so the size is read from the parcel.
            if ((header and 0xffff.inv()) != -65536) {
                return (header shr 16) and 0xffff
            }
            return parcel.readInt()
        }

        // Skips the payload without reading it; with an extended size, readSize has already
        // consumed the size int, so the jump starts after it.
        @JvmStatic
        fun skipUnknownField(parcel: Parcel, header: Int) {
            val size = readSize(parcel, header)
            parcel.setDataPosition(parcel.dataPosition() + size)
        }

        // Reads the object's own header before any field. The size is read before the marker
        // check, and the check compares only the low 16 bits, which toChar keeps. The returned end
        // is the value ensureAtEnd expects after the last field.
        @JvmStatic
        fun validateObjectHeader(parcel: Parcel): Int {
            val header = parcel.readInt()
            val size = readSize(parcel, header)
            val start = parcel.dataPosition()
            if (header.toChar() != '\u4f45') {
                throw ParcelException("Expected object header. Got 0x" + Integer.toHexString(header), parcel)
            }
            val end = size + start
            // end < start catches an Int overflow from a huge size, and end past dataSize catches
            // a size that runs off the parcel. Example: start 100, size 40 and dataSize 120 give
            // end 140, which throws.
            if (end < start || end > parcel.dataSize()) {
                throw ParcelException("Size read is invalid start=$start end=$end", parcel)
            }
            return end
        }

        // Fixed-size readers call this first, so a mismatch throws before the value is read;
        // checkSize applies the same test to a size the caller already holds.
        @JvmStatic
        fun ensureSize(parcel: Parcel, header: Int, required: Int) {
            val size = readSize(parcel, header)
            if (size == required) {
                return
            }
            val hex = Integer.toHexString(size)
            throw ParcelException("Expected size $required got $size (0x$hex)", parcel)
        }

        @JvmStatic
        fun checkSize(parcel: Parcel, size: Int, required: Int) {
            if (size == required) {
                return
            }
            val hex = Integer.toHexString(size)
            throw ParcelException("Expected size $required got $size (0x$hex)", parcel)
        }

        // Same null-on-size-0 and jump-to-start-plus-size pattern as readIBinder.
        @JvmStatic
        fun createBundle(parcel: Parcel, header: Int): Bundle? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val bundle = parcel.readBundle()
            parcel.setDataPosition(dataPosition + size)
            return bundle
        }

        // Same pattern; the creator reads the object, and the jump decides where reading resumes.
        @JvmStatic
        fun <T : Parcelable> createParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val parcelable = creator.createFromParcel(parcel)
            parcel.setDataPosition(dataPosition + size)
            return parcelable
        }

        // Same pattern for a string field.
        @JvmStatic
        fun createString(parcel: Parcel, header: Int): String? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val value = parcel.readString()
            parcel.setDataPosition(dataPosition + size)
            return value
        }

        // Same pattern; the array is built with the given creator.
        @JvmStatic
        fun <T> createTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val array = parcel.createTypedArray(creator)
            parcel.setDataPosition(dataPosition + size)
            return array
        }

        // Same pattern, giving an ArrayList instead of an array.
        @JvmStatic
        fun <T> createTypedList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val list = parcel.createTypedArrayList(creator)
            parcel.setDataPosition(dataPosition + size)
            return list
        }

        // Called with the end returned by validateObjectHeader; stopping short of it or reading
        // past it both throw.
        @JvmStatic
        fun ensureAtEnd(parcel: Parcel, end: Int) {
            if (parcel.dataPosition() != end) {
                throw ParcelException("Overread allowed size end=$end", parcel)
            }
        }

        @JvmStatic
        fun startUndispatchedOrReturn(
            coroutine: ScopeJob,
            rethrowTimeout: Boolean,
            receiver: ScopeJob,
            block: Function2<*, *, *>,
        ): Any? {
            // The block runs right here on the calling thread, with receiver first and coroutine
            // as its continuation argument.
            val result: Any? = try {
                @Suppress("UNCHECKED_CAST")
                (block as Function2<ScopeJob, ScopeJob, Any?>).invoke(receiver, coroutine)
            } catch (e: DispatchFailure) {
                // A DispatchFailure completes the coroutine with the failure it wraps, and that
                // inner failure is thrown, not the wrapper.
                coroutine.completeWith(FailedState(e.failure, false))
                throw e.failure
            } catch (e: Throwable) {
                // Any other throwable becomes a FailedState result and goes to tryComplete like a
                // normal value.
                FailedState(e, false)
            }
            // The block suspended and will resume later, so nothing is completed here.
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            val state = coroutine.tryComplete(result)
            // Completion has to wait for child jobs, so the caller sees a suspension even though
            // the block finished.
            if (state === JobStates.WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            // Runs once the state is final, before any result is returned or thrown.
            coroutine.afterUndispatchedCompletion()
            if (state is FailedState) {
                // Example: rethrowTimeout is false, the state failed with a TimeoutFailure owned
                // by this coroutine, and the block returned 42, so 42 is returned; had the block
                // thrown, its own throwable is thrown instead. A timeout owned by another
                // coroutine, or rethrowTimeout true, throws state.cause.
                if (!rethrowTimeout) {
                    val cause = state.cause
                    // A timeout of this very coroutine hands back the block's own result.
                    if (cause is TimeoutFailure && cause.owner === coroutine) {
                        if (result is FailedState) {
                            throw result.cause
                        }
                        return result
                    }
                }
                throw state.cause
            }
            // A successful state is unwrapped by JobStates.unbox before returning.
            return JobStates.unbox(state)
        }

        @JvmStatic
        fun throwOnFailure(value: Any?) {
            // Only a kotlin.g_2 value throws, using the throwable held in its u; any other value,
            // null included, returns normally.
            if (value is kotlin.g_2) {
                throw value.u
            }
        }

        @JvmStatic
        fun createFailure(exception: Throwable): kotlin.g_2 {
            return kotlin.g_2(exception)
        }

        // Reads one attribute from the platform Animation_Activity style and gets -1 when the
        // style has no resource for it. The TypedArray is recycled before returning.
        @JvmStatic
        fun getActivityAnimationResourceId(context: Context, attr: Int): Int {
            val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            val resourceId = array.getResourceId(0, -1)
            array.recycle()
            return resourceId
        }

        // Caps the length at 127 characters: a 200-character string keeps indices 0 to 126, and
        // shorter strings come back unchanged.
        @JvmStatic
        fun truncate(value: String): String {
            if (value.length <= 127) {
                return value
            }
            return value.substring(0, 127)
        }

        // Range from `from` up to but not including `to`. A `to` of Int.MIN_VALUE would make to -
        // 1 wrap to Int.MAX_VALUE, so the empty range is returned instead. Example: (3, 6) gives
        // 3..5, and (5, 5) gives 5..4, which is empty.
        @JvmStatic
        fun exclusiveRange(from: Int, to: Int): IntRange {
            if (to <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(from, to - 1)
        }

        // Multiplies, rotates left by 15 and multiplies again, keeping the low 32 bits each time,
        // so differences in low bits also reach the high bits.
        @JvmStatic
        fun smearHash(hashCode: Int): Int {
            return (Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()
        }

        // Clamps to a symmetric bound. Example: Long.MAX_VALUE gives 4611686018427387903, and -5
        // stays -5.
        @JvmStatic
        fun clampToHalfRange(value: Long): Long {
            if (value < -4611686018427387903L) {
                return -4611686018427387903L
            }
            if (value > 4611686018427387903L) {
                return 4611686018427387903L
            }
            return value
        }

        // getFontMetricsInt(null) returns the font's recommended line spacing, and the difference
        // is added as extra spacing with multiplier 1. Example: lineHeight 60 and spacing 47 add
        // 13, a smaller lineHeight gives a negative extra, and equal values leave the view
        // untouched.
        @JvmStatic
        fun setLineHeight(view: TextView, lineHeight: Int) {
            CommonUtils.checkArgumentNonnegative(lineHeight)
            val fontMetricsInt = view.paint.getFontMetricsInt(null)
            if (lineHeight != fontMetricsInt) {
                view.setLineSpacing((lineHeight - fontMetricsInt).toFloat(), 1.0f)
            }
        }

        // The pool size is availableProcessors - 1, clamped to 2..4: 8 cores give 4, 4 cores give
        // 3, and 1 or 2 cores give 2.
        @JvmStatic
        fun createDefaultExecutor(isTaskExecutor: Boolean): ExecutorService {
            val factory = DaemonThreadFactory(isTaskExecutor)
            return Executors.newFixedThreadPool(
                Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                factory,
            )
        }

        @JvmStatic
        fun currentThreadId(): Long {
            return Thread.currentThread().id
        }

        // Copies id and generation into a new DisplaySpec.
        @JvmStatic
        fun DisplaySpecSource.toDisplaySpec(): DisplaySpec {
            return DisplaySpec(this.id, this.generation)
        }

        // A KTypeImpl defers to its inner value; every other KTypeLike gives null.
        @JvmStatic
        fun KTypeLike.resolveKClass(): KClass<*>? {
            if (this is KTypeImpl) {
                return this.inner.resolveKClass()
            }
            return null
        }

        // The cast throws ClassCastException for a KClass that is not a
        // ClassBasedDeclarationContainer.
        @JvmStatic
        fun KClass<*>.toJavaClass(): Class<*> {
            return (this as ClassBasedDeclarationContainer).jClass
        }

        // Primitive classes map to their boxed class, for example int to Integer and void to Void;
        // reference classes come back unchanged.
        @JvmStatic
        fun KClass<*>.toJavaObjectType(): Class<*> {
            val javaClass = (this as ClassBasedDeclarationContainer).jClass
            if (javaClass.isPrimitive) {
                when (javaClass.name) {
                    "double" -> return java.lang.Double::class.java
                    "int" -> return java.lang.Integer::class.java
                    "byte" -> return java.lang.Byte::class.java
                    "char" -> return java.lang.Character::class.java
                    "long" -> return java.lang.Long::class.java
                    "void" -> return java.lang.Void::class.java
                    "boolean" -> return java.lang.Boolean::class.java
                    "float" -> return java.lang.Float::class.java
                    "short" -> return java.lang.Short::class.java
                }
            }
            return javaClass
        }
    }
}
