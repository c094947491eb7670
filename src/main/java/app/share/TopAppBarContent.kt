package app.share

import androidx.compose.material3.p_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.grid.q_2
import app.ui.compose.d0_2
import app.ui.compose.x2_2
import r1.j_2
import app.util3.y_2
import app.auth.util.b_2
import y.m1_2
import y.v_2
import y.y1_2

/**
 * Each action is drawn only when its callback is non-null. flags and flags1 supply per-action bits
 * that are shifted into place for each call.
 */
class TopAppBarContent(
    val onFirstAction: (() -> Unit)?,
    val flags: Int,
    val onSecondAction: (() -> Unit)?,
    val flags1: Int,
    val onThirdAction: (() -> Unit)?,
    val onFourthAction: (() -> Unit)?,
    val onFifthAction: (() -> Unit)?,
    val onSixthAction: (() -> Unit)?,
    val onSeventhAction: (() -> Unit)?,
    val onEighthAction: (() -> Unit)?,
    val onNinthAction: (() -> Unit)?,
    val onTenthAction: (() -> Unit)?,
    val onEleventhAction: (() -> Unit)?,
    val onTwelfthAction: (() -> Unit)?,
    val onThirteenthAction: (() -> Unit)?,
    val onFourteenthAction: (() -> Unit)?,
    val firstBadgeCount: Int?,
    val secondBadgeCount: Int?
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(o1: Any?, o2: Any?, o3: Any?) {
        val scope = o1 as m1_2
        val composer = o2 as d0_2
        val i = (o3 as Number).toInt()
        
        // The else branch runs unless i has bit 16 set with bits 1 and 64 clear (81 is 1+16+64)
        // and composer.C() is also true.
        if (i and 81 == 16 && composer.C()) {
            composer.V()
        } else {
            // Each top-level a0 key below is followed by u(false) whether or not its action is
            // shown, so the pairs stay matched when an action is null.
            composer.a0(-2082192086)
            if (onFirstAction != null) {
                // (flags shr 24 and 14) moves bits 25 to 27 of flags into bits 1 to 3. For
                // example, flags = 0x0E000000 gives 14, which or 0x30000 turns into 0x3000E.
                y_2.b(onFirstAction, null, false, null, null, TopAppBarIcons.firstActionContent, composer, (flags shr 24 and 14) or 0x30000, 30)
            }
            composer.u(false)
            
            composer.a0(-2082191763)
            if (onSecondAction != null) {
                y_2.b(onSecondAction, null, false, null, null, TopAppBarIcons.secondActionContent, composer, (flags1 shr 3 and 14) or 0x30000, 30)
            }
            composer.u(false)
            
            composer.a0(-2082191456)
            if (onThirdAction != null) {
                y_2.b(onThirdAction, null, false, null, null, TopAppBarIcons.thirdActionContent, composer, (flags1 shr 6 and 14) or 0x30000, 30)
            }
            composer.u(false)
            
            composer.a0(-2082191145)
            if (onFourthAction != null) {
                y_2.b(onFourthAction, null, false, null, null, TopAppBarIcons.fourthActionContent, composer, (flags shr 27 and 14) or 0x30000, 30)
            }
            composer.u(false)
            
            composer.a0(-2082190823)
            if (onFifthAction != null) {
                y_2.b(onFifthAction, null, false, null, null, TopAppBarIcons.fifthActionContent, composer, (flags1 shr 24 and 14) or 0x30000, 30)
            }
            composer.u(false)
            
            composer.a0(-2082190420)
            val rowScope = androidx.compose.foundation.layout.b_2.a
            
            if (onSixthAction != null) {
                // Box holding the button with its badge on top
                val modifier = androidx.compose.foundation.layout.d_2.l(x0.m_2.c, 40)
                composer.a0(733328855)
                val measurePolicy = v_2.c(x0.a_2.H, false, composer)
                composer.a0(-1323940314)
                val currentCompositeKeyHash = composer.N
                val currentCompositionLocalMap = composer.o()
                val constructor = r1.l_2.b
                val materialized = androidx.compose.ui.layout.a_2.m(modifier)
                
                // x7.k_2.f0() runs only when composer.a is not an m0.e_2. The steps below run
                // either way.
                if (composer.a !is m0.e_2) {
                    x7.k_2.f0()
                }
                
                composer.d0()
                // constructor is passed only when composer.M is true; otherwise o0() is called
                // instead.
                if (composer.M) {
                    composer.n(constructor)
                } else {
                    composer.o0()
                }
                
                val setMeasure = r1.l_2.f
                r7.b_2.E(composer, measurePolicy, setMeasure)
                
                val setDensity = r1.l_2.e
                r7.b_2.E(composer, currentCompositionLocalMap, setDensity)
                
                val setModifier: j_2 = r1.l_2.i
                // The key hash read at the top of the box is compared again here. q_2.s runs when
                // composer.M is true or the hash no longer matches.
                if (composer.M || composer.F() != currentCompositeKeyHash) {
                    q_2.s(currentCompositeKeyHash, composer, currentCompositeKeyHash, setModifier)
                }
                
                q_2.t(0, materialized, x2_2(composer), composer, 2058660585)
                
                y_2.b(onSixthAction, null, false, null, null, TopAppBarIcons.sixthActionContent, composer, (flags1 shr 21 and 14) or 0x30000, 30)
                
                composer.a0(-2082189918)
                // A null, zero or negative count shows no badge at all.
                if (firstBadgeCount != null && firstBadgeCount > 0) {
                    // The capped value reaches BadgeCountContent through this Ref, so the cap
                    // below must be applied before the p_2.b call.
                    val badgeCount = Ref.ObjectRef<Int>()
                    badgeCount.element = firstBadgeCount
                    
                    // The badge shows at most 9
                    if (firstBadgeCount > 9) {
                        // For example, 12 becomes 9 and 5 stays 5.
                        badgeCount.element = 9
                    }
                    
                    val modifier2 = androidx.compose.foundation.layout.a_2.l(rowScope.a(x0.m_2.c, x0.a_2.J), 12)
                    p_2.b(
                        b_2.q(composer, 993220653, BadgeCountContent(1, badgeCount)),
                        modifier2,
                        TopAppBarIcons.firstBadgedBoxContent,
                        composer,
                        390,
                        0
                    )
                }
                
                q_2.y(composer, false, false, true, false)
                composer.u(false)
            }
            composer.u(false)
            
            composer.a0(-2082189220)
            if (onSeventhAction != null) {
                y_2.b(onSeventhAction, null, false, null, null, TopAppBarIcons.seventhActionContent, composer, (flags1 and 14) or 0x30000, 30)
            }
            composer.u(false)
            
            composer.a0(-2082188898)
            if (onEighthAction != null) {
                // Only this button passes a modifier (48) as its second argument. Its mask is 28,
                // which is 30 with the 2 bit cleared, and 0x30 is added to the flags.
                y_2.b(onEighthAction, androidx.compose.foundation.layout.d_2.l(x0.m_2.c, 48), false, null, null, TopAppBarIcons.eighthActionContent, composer, 0x30030 or (flags shr 21 and 14), 28)
            }
            composer.u(false)
            
            composer.a0(-2082188501)
            if (onNinthAction != null) {
                // 805306368 is 0x30000000. Unlike the y_2.b calls, this call takes a 510 (0x1FE)
                // mask.
                r7.b_2.a(onNinthAction, null, false, null, null, null, null, null, null, TopAppBarIcons.ninthActionContent, composer, (flags shr 15 and 14) or 805306368, 510)
            }
            composer.u(false)
            
            composer.a0(-2082187996)
            if (onTenthAction != null) {
                r7.b_2.a(onTenthAction, null, false, null, null, null, null, null, null, TopAppBarIcons.tenthActionContent, composer, (flags shr 18 and 14) or 805306368, 510)
            }
            composer.u(false)
            
            composer.a0(-2082187475)
            if (onEleventhAction != null) {
                y_2.b(onEleventhAction, null, false, null, null, TopAppBarIcons.eleventhActionContent, composer, (flags1 shr 9 and 14) or 0x30000, 30)
            }
            composer.u(false)
            
            composer.a0(-2082187143)
            // Unlike the first badge, this one has no cap and no zero check. BadgeContent draws
            // nothing for a null secondBadgeCount and the raw value otherwise, and the icon
            // content y1_2 also receives the count.
            if (onTwelfthAction != null) {
                // Box holding the button with its badge on top
                val modifier3 = androidx.compose.foundation.layout.d_2.l(x0.m_2.c, 40)
                composer.a0(733328855)
                val measurePolicy = v_2.c(x0.a_2.H, false, composer)
                composer.a0(-1323940314)
                val currentCompositeKeyHash = composer.N
                val currentCompositionLocalMap = composer.o()
                val constructor = r1.l_2.b
                val materialized = androidx.compose.ui.layout.a_2.m(modifier3)
                
                if (composer.a !is m0.e_2) {
                    x7.k_2.f0()
                }
                
                composer.d0()
                if (composer.M) {
                    composer.n(constructor)
                } else {
                    composer.o0()
                }
                
                val setMeasure = r1.l_2.f
                r7.b_2.E(composer, measurePolicy, setMeasure)
                
                val setDensity = r1.l_2.e
                r7.b_2.E(composer, currentCompositionLocalMap, setDensity)
                
                val setModifier: j_2 = r1.l_2.i
                if (composer.M || composer.F() != currentCompositeKeyHash) {
                    q_2.s(currentCompositeKeyHash, composer, currentCompositeKeyHash, setModifier)
                }
                
                // Here materialized is invoked directly and a0(2058660585) follows, while the
                // first badge box passes both to q_2.t in one call.
                materialized.invoke(x2_2(composer), composer, 0)
                
                composer.a0(2058660585)
                y_2.b(onTwelfthAction, null, false, null, null, 
                    b_2.q(composer, -829834164, y1_2(15, secondBadgeCount)), 
                    composer, (flags1 shr 12 and 14) or 0x30000, 30)
                
                val modifier4 = androidx.compose.foundation.layout.a_2.n(rowScope.a(x0.m_2.c, x0.a_2.I), 0.0f, 8, 1)
                p_2.b(
                    b_2.q(composer, 836563585, BadgeContent(1, secondBadgeCount)),
                    modifier4,
                    TopAppBarIcons.secondBadgedBoxContent,
                    composer,
                    390,
                    0
                )
                
                q_2.y(composer, false, true, false, false)
            }
            composer.u(false)
            
            composer.a0(-2082185952)
            if (onThirteenthAction != null) {
                y_2.b(onThirteenthAction, null, false, null, null, TopAppBarIcons.thirteenthActionContent, composer, (flags1 shr 15 and 14) or 0x30000, 30)
            }
            composer.u(false)
            
            // Only this action has no a0 and u(false) pair around it.
            if (onFourteenthAction != null) {
                y_2.b(onFourteenthAction, null, false, null, null, TopAppBarIcons.fourteenthActionContent, composer, (flags1 shr 18 and 14) or 0x30000, 30)
            }
        }
    }
}
