/*
 * Lists the stages of the pipeline in declaration order, which also sets each ordinal. Each stage
 * carries a progress label and an expected ProgressDuration. Only LayerReplacer through Linking
 * set reportStartEnd to true; the loading, checking and inference stages keep the false default.
 */
package conversion

import kotlin.jvm.JvmField
import progress.model.ProgressDuration

enum class Phase(
  @JvmField val label          : String,
  @JvmField val duration       : ProgressDuration,
  @JvmField val reportStartEnd : Boolean = false
) {
  /**
   * Has an empty label and is the only entry without a named stage.
   */
  Auto          ("", ProgressDuration.INSTANT),

  Loading       ("network-loader"   , ProgressDuration.INSTANT),
  Sanity        ("sanity-check"     , ProgressDuration.SHORT),

  LayerReplacer ("layer-replacers"  , ProgressDuration.STANDARD, true),
  FlnReplacer   ("fln-replacers"    , ProgressDuration.STANDARD, true),
  Scheduling    ("scheduler"        , ProgressDuration.LONG,     true),
  Allocating    ("allocator"        , ProgressDuration.ENDLESS,  true),

  Linking       ("linker", ProgressDuration.STANDARD, true),

  InferLoader   ("model-loader"         , ProgressDuration.INSTANT),
  Infer         ("infer"                , ProgressDuration.ENDLESS),
  Inject        ("inject"               , ProgressDuration.ENDLESS),
  Deconvert     ("uni-deconverter"      , ProgressDuration.STANDARD)
}
