/*
 * Applies a packed two-axis delta, with x as float bits in the high 32 and y in the low 32. If an
 * overscroll effect exists and is active, stretched edges facing against the delta absorb part of
 * it first. The rest is scrolled on owner.link.target, and the unscrolled remainder may stretch
 * edges further. The total consumed is returned. Without an active effect the owner scrolls the
 * whole delta itself.
 */
package unnamed;

public final class FlingCalculator
{
    public final ScrollNode owner;

    public FlingCalculator(ScrollNode owner)
    {
        this.owner = owner;
    }

    public final long fling(int source, long value)
    {
        float f;
        float f2;
        EdgeEffects edgeEffects;
        // The source argument becomes owner.source and is read back as ownerSource. A value of 1 lets
        // the remainder stretch edges; a value of 2 scales pulls by four.
        owner.source = (byte) source;
        OverscrollEffect fling = owner.overscroll;
        if(fling != null && owner.isOverscrollActive())
        {
            int ownerSource = owner.source;
            ScrollNode target = (ScrollNode) owner.link.target;
            edgeEffects = fling.edges;
            // If the container size is zero, the edge logic is skipped and the whole delta goes to
            // the target.
            if(SizeUtil.isZero(fling.containerSize))
            {
                return new PackedOffset(target.performScroll(target.token, value, target.source)).packed;
            }

            // At the start of a cycle, each still-stretched edge receives a zero pull. The flag
            // prevents repeats while it stays set.
            if(!fling.scrollCycleStarted)
            {
                if(EdgeEffects.isStretched(edgeEffects.leftEdge))
                {
                    fling.pullLeft(0L);
                }

                if(EdgeEffects.isStretched(edgeEffects.rightEdge))
                {
                    fling.pullRight(0L);
                }

                if(EdgeEffects.isStretched(edgeEffects.topEdge))
                {
                    fling.pullTop(0L);
                }

                if(EdgeEffects.isStretched(edgeEffects.bottomEdge))
                {
                    fling.pullBottom(0L);
                }

                fling.scrollCycleStarted = true;
            }

            // For source 2, pulls use four times the delta, and what an edge returns is divided by
            // four to convert it back.
            if(ownerSource == 2)
            {
                f2 = 4.0f;
            }
            else
            {
                f2 = 1.0f;
            }

            long scaledDelta = PackedOffset.times(value, f2);
            // On y, a negative delta relaxes a stretched top edge and a positive one a stretched
            // bottom edge; anything else consumes nothing. Full absorption counts as the original
            // y, otherwise the return divided by the scale. With source 2 and y = -10, a return of
            // -40 gives -10 and a return of -20 gives -5.
            if(Float.intBitsToFloat((int) (value & 4294967295L)) != 0.0f)
            {
                if(EdgeEffects.isStretched(edgeEffects.topEdge) && Float.intBitsToFloat((int) (value & 4294967295L)) < 0.0f)
                {
                    float pulledTop = fling.pullTop(scaledDelta);
                    // Once the pull has fully released the edge, its effect is finished.
                    if(!EdgeEffects.isStretched(edgeEffects.topEdge))
                    {
                        edgeEffects.topEffect().finish();
                    }

                    f = pulledTop == Float.intBitsToFloat((int) (scaledDelta & 4294967295L)) ? Float.intBitsToFloat((int) (value & 4294967295L)) : pulledTop / f2;
                }
                else if(EdgeEffects.isStretched(edgeEffects.bottomEdge) && Float.intBitsToFloat((int) (value & 4294967295L)) > 0.0f)
                {
                    float pulledBottom = fling.pullBottom(scaledDelta);
                    if(!EdgeEffects.isStretched(edgeEffects.bottomEdge))
                    {
                        edgeEffects.bottomEffect().finish();
                    }

                    f = pulledBottom == Float.intBitsToFloat((int) (scaledDelta & 4294967295L)) ? Float.intBitsToFloat((int) (value & 4294967295L)) : pulledBottom / f2;
                }
                else
                {
                    f = 0.0f;
                }
            }
            else
            {
                f = 0.0f;
            }

            float f3 = 0.0f;
            // The x axis follows the same rule, with left for negative deltas and right for
            // positive ones.
            if(Float.intBitsToFloat((int) (value >> 32)) != 0.0f)
            {
                if(EdgeEffects.isStretched(edgeEffects.leftEdge) && Float.intBitsToFloat((int) (value >> 32)) < 0.0f)
                {
                    float pulledLeft = fling.pullLeft(scaledDelta);
                    if(!EdgeEffects.isStretched(edgeEffects.leftEdge))
                    {
                        edgeEffects.leftEffect().finish();
                    }

                    f3 = pulledLeft == Float.intBitsToFloat((int) (scaledDelta >> 32)) ? Float.intBitsToFloat((int) (value >> 32)) : pulledLeft / f2;
                }
                else if(EdgeEffects.isStretched(edgeEffects.rightEdge) && Float.intBitsToFloat((int) (value >> 32)) > 0.0f)
                {
                    float pulledRight = fling.pullRight(scaledDelta);
                    if(!EdgeEffects.isStretched(edgeEffects.rightEdge))
                    {
                        edgeEffects.rightEffect().finish();
                    }

                    f3 = pulledRight == Float.intBitsToFloat((int) (scaledDelta >> 32)) ? Float.intBitsToFloat((int) (value >> 32)) : pulledRight / f2;
                }
            }

            // The result is repacked in the input layout. Any non-zero amount redraws the effect.
            long overscrollConsumed = ((long) Float.floatToRawIntBits(f3) << 32) | (4294967295L & Float.floatToRawIntBits(f));
            if(!PackedOffset.equalTo(overscrollConsumed, 0L))
            {
                fling.invalidate();
            }

            // Only what the edges left over is scrolled, and remaining is the part the target also
            // refused.
            long leftover = PackedOffset.minus(value, overscrollConsumed);
            long consumed = new PackedOffset(target.performScroll(target.token, leftover, target.source)).packed;
            long remaining = PackedOffset.minus(leftover, consumed);
            // onConsumed fires when a non-zero leftover was partly scrolled while some edge is
            // still stretched.
            if((Float.intBitsToFloat((int) (leftover >> 32)) != 0.0f || Float.intBitsToFloat((int) (leftover & 4294967295L)) != 0.0f)
                    && (Float.intBitsToFloat((int) (consumed >> 32)) != 0.0f || Float.intBitsToFloat((int) (consumed & 4294967295L)) != 0.0f)
                    && (EdgeEffects.isStretched(edgeEffects.leftEdge) || EdgeEffects.isStretched(edgeEffects.topEdge) || EdgeEffects.isStretched(edgeEffects.rightEdge) || EdgeEffects.isStretched(edgeEffects.bottomEdge)))
            {
                fling.onConsumed();
            }

            boolean needsInvalidate = false;
            // For source 1, a remainder beyond ±0.5 stretches the edge it pushes toward. Positive
            // x pulls left, negative x pulls right, positive y pulls top and negative y pulls
            // bottom.
            if(ownerSource == 1)
            {
                boolean pulledX = false;
                if(Float.intBitsToFloat((int) (remaining >> 32)) > 0.5f)
                {
                    fling.pullLeft(remaining);
                    pulledX = true;
                }
                else if(Float.intBitsToFloat((int) (remaining >> 32)) < -0.5f)
                {
                    fling.pullRight(remaining);
                    pulledX = true;
                }

                boolean pulledY = false;
                if(Float.intBitsToFloat((int) (remaining & 4294967295L)) > 0.5f)
                {
                    fling.pullTop(remaining);
                    pulledY = true;
                }
                else if(Float.intBitsToFloat((int) (remaining & 4294967295L)) < -0.5f)
                {
                    fling.pullBottom(remaining);
                    pulledY = true;
                }

                needsInvalidate = pulledX || pulledY;
            }

            // If anything was left, each active edge facing the original delta is released. A
            // redraw is requested if that edge stays active afterwards.
            if(!PackedOffset.equalTo(leftover, 0L))
            {
                boolean released;
                if(EdgeEffects.isActive(edgeEffects.leftEdge) && Float.intBitsToFloat((int) (value >> 32)) < 0.0f)
                {
                    edgeEffects.leftEffect().onRelease();
                    released = EdgeEffects.isActive(edgeEffects.leftEdge);
                }
                else
                {
                    released = false;
                }

                if(EdgeEffects.isActive(edgeEffects.rightEdge) && Float.intBitsToFloat((int) (value >> 32)) > 0.0f)
                {
                    edgeEffects.rightEffect().onRelease();
                    released = released || EdgeEffects.isActive(edgeEffects.rightEdge);
                }

                if(EdgeEffects.isActive(edgeEffects.topEdge) && Float.intBitsToFloat((int) (value & 4294967295L)) < 0.0f)
                {
                    edgeEffects.topEffect().onRelease();
                    released = released || EdgeEffects.isActive(edgeEffects.topEdge);
                }

                if(EdgeEffects.isActive(edgeEffects.bottomEdge) && Float.intBitsToFloat((int) (value & 4294967295L)) > 0.0f)
                {
                    edgeEffects.bottomEffect().onRelease();
                    released = released || EdgeEffects.isActive(edgeEffects.bottomEdge);
                }

                needsInvalidate = released || needsInvalidate;
            }

            if(needsInvalidate)
            {
                fling.invalidate();
            }

            // Edge and scroll consumption are summed. For example, 3 absorbed by an edge plus 5
            // scrolled on x reports 8.
            return PackedOffset.plus(overscrollConsumed, consumed);
        }

        // Without an active effect, the owner scrolls the full delta with the int argument as its
        // source.
        return owner.performScroll(owner.token, value, source);
    }
}
