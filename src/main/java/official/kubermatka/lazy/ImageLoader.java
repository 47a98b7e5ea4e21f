package official.kubermatka.lazy;

/**
 * The lazy image loader HalfSangamFragment keeps a field of. Nothing is ever loaded through it, so
 * the class has no members.
 */
public class ImageLoader {
}
