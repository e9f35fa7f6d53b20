/*
 * Chooses, by the requested type, one of the nested single-instance converters for ResponseBody,
 * Void and RequestBody, and returns null for any other type.
 */
package d;

import d.b.w;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

final class a_2 extends d.e.a_2 {
	@Override
	public d.e<ResponseBody, ?> a(Type type, Annotation[] annotations,
			m retrofit) {
		// Matched by ==, so only the exact class ResponseBody takes this path; o.a over the
		// annotations and w.class picks c_2.a, otherwise a_3.a.
		if (type == ResponseBody.class) {
			return o.a(annotations, w.class)
					? c_2.a : a_3.a;
		}
		if (type == Void.class) {
			return e.a;
		}
		return null;
	}

	@Override
	public d.e<?, RequestBody> a(Type type, Annotation[] parameterAnnotations,
			Annotation[] methodAnnotations, m retrofit) {
		// Unlike the response side, RequestBody or any subclass is accepted here and passed
		// through unchanged.
		if (RequestBody.class.isAssignableFrom(o.a(type))) {
			return b_2.a;
		}
		return null;
	}

	static final class e implements d.e<ResponseBody, Void> {
		static final e a = new e();

		/**
		 * Closes the body and yields null, so a Void result still releases the response's
		 * resources.
		 */
		@Override public Void a(ResponseBody value) throws IOException {
			value.close();
			return null;
		}
	}

	static final class b_2 implements d.e<RequestBody, RequestBody> {
		static final b_2 a = new b_2();

		@Override public RequestBody a(RequestBody value) throws IOException {
			return value;
		}
	}

	static final class c_2
			implements d.e<ResponseBody, ResponseBody> {
		static final c_2 a = new c_2();

		@Override public ResponseBody a(ResponseBody value) throws IOException {
			return value;
		}
	}

	static final class a_3
			implements d.e<ResponseBody, ResponseBody> {
		static final a_3 a = new a_3();

		@Override public ResponseBody a(ResponseBody value) throws IOException {
			// The finally block closes the original even when o.a throws.
			try {
				// Buffer the entire body before closing the original.
				return o.a(value);
			} finally {
				value.close();
			}
		}
	}

	static final class d_2 implements d.e {
		static final d_2 a = new d_2();

		@Override public Object a(Object value) throws IOException {
			return b(value);
		}

		/**
		 * Throws NullPointerException for a null value.
		 */
		public String b(Object value) {
			return value.toString();
		}
	}

}
